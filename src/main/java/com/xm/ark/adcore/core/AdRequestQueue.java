/*
 * Groups ad load requests that share a vAdPosId so that one worker's load can serve the others.
 * register keeps a list per id: the first worker becomes the loading entry and gets a listener
 * attached, while later workers are appended and reported as queued. When the loading worker
 * succeeds, each remaining waiter is handed its loader through setTransferLoader. When it fails,
 * or cancel is called, each waiter gets onAdFailed instead. The id's list is then dropped, so the
 * next register starts a fresh group, and shouldRequest lets a worker ask whether its current
 * loader already covers such a shared request.
 */
package com.xm.ark.adcore.core;

import android.os.Build;
import android.text.TextUtils;

import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

class AdRequestQueue {

    /**
     * Maps each vAdPosId to the requests grouped under it; the entry added by the first register
     * for an id is the one whose load runs. CopyOnWriteArrayList lets the listener callbacks
     * iterate a snapshot while register or cancel change the list on other threads.
     */
    private final Map<String, CopyOnWriteArrayList<QueuedRequest>> queues = new ConcurrentHashMap<>();

    /**
     * The holder class is initialised by the JVM only on first access and only once, so the single
     * instance is created lazily without explicit locking.
     */
    public static AdRequestQueue getInstance() {
        AdRequestQueue instance = InstanceHolder.instance;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return instance;
    }


    // Removes the given worker from its queue and returns the requests still waiting on it.
    private List<QueuedRequest> takeWaiters(AdWorker worker) {
        final String vAdPosId = worker.getVAdPosId();
        if (vAdPosId != null) {
            if (queues.containsKey(vAdPosId)) {
                final CopyOnWriteArrayList<QueuedRequest> list = queues.get(vAdPosId);
                if (list != null && !list.isEmpty()) {
                    // The probe carries only the worker because QueuedRequest equality looks at
                    // the worker alone, so remove drops this worker's entry whatever its
                    // loadStarted flag.
                    final QueuedRequest probe = new QueuedRequest();
                    probe.worker = worker;
                    list.remove(probe);
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    // Returns the live list minus this worker; if the worker was its only entry
                    // the result is an empty list rather than null, and callers then loop over
                    // nothing.
                    return list;
                } else {
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return null;
                }
            } else {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return null;
            }
        } else {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return null;
        }
    }


    // Returns true when the worker was queued behind a request for the same id that is already loading.
    public boolean register(final String s, final AdWorker worker) {
        // A null or empty id cannot be grouped, so the worker is not queued.
        if (TextUtils.isEmpty(s)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }
        CopyOnWriteArrayList<QueuedRequest> waiters;
        if (queues.containsKey(s)) {
            CopyOnWriteArrayList<QueuedRequest> existing = queues.get(s);
            if (existing == null) {
                existing = new CopyOnWriteArrayList<>();
            }
            waiters = existing;
        } else {
            waiters = new CopyOnWriteArrayList<>();
            queues.put(s, waiters);
        }

        final QueuedRequest allService = new QueuedRequest();
        allService.worker = worker;
        // A non-empty list means an entry for this id already exists, normally the loading one
        // created in the else branch below.
        if (!waiters.isEmpty()) {
            if (waiters.contains(allService)) {
                final int index = waiters.indexOf(allService);
                final QueuedRequest queued = waiters.get(index);
                // Registering the same worker object again, such as the loading worker itself,
                // does not add a second entry.
                if (queued.worker == worker) {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return false;
                }
                // An equal but distinct worker whose entry already started the load is likewise
                // not queued.
                if (queued.loadStarted) {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    for (int i = 0; i < 10; i++) {
                    }
                    return false;
                }
            }

            // Any other worker joins the waiters and will be served by the running load's
            // callbacks.
            waiters.add(allService);
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return true;
        } else {

            // First request for this id: it becomes the loading entry, and the flag makes later
            // equal registrations stop at the check above.
            allService.loadStarted = true;

            // This listener passes the outcome of this worker's load on to whoever queued behind
            // it.
            worker.addListener(new WorkerAdListener(worker) {
                @Override
                public void onAdFailed(String s) {
                    // takeWaiters removes this worker first, so only the queued workers receive
                    // the failure, each with the same message.
                    final List<QueuedRequest> pending = takeWaiters(worker);
                    if (pending == null) {
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        return;
                    }
                    for (QueuedRequest queuedRequest : pending) {
                        queuedRequest.worker.getAdListener().onAdFailed(s);
                    }
                    // Removing the id lets a later register start a new group.
                    queues.remove(worker.getVAdPosId());
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onAdLoaded() {
                    final List<QueuedRequest> pending = takeWaiters(worker);
                    if (pending == null) {
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                        return;
                    }
                    // On success the loader is flagged as a shared vAdPosId request, which
                    // shouldRequest checks; each waiter takes the loader over and the cache quote
                    // count rises once per waiter, so three waiters add three.
                    final AdLoader currentLoader = worker.getCurrentLoader();
                    if (currentLoader != null) {
                        currentLoader.setVADPosIdRequest();
                        for (QueuedRequest queuedRequest : pending) {
                            currentLoader.addCacheQuoteCount();
                            queuedRequest.worker.setTransferLoader(currentLoader);
                        }
                        queues.remove(worker.getVAdPosId());
                    } else {
                        // With no loader to hand over, the waiters are failed instead; the second
                        // takeWaiters finds this worker already gone and returns the remaining
                        // waiters.
                        onAdFailed(StringDecoder.decode(""));
                    }
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }
            });

            // The listener and reload flag are set before the entry is added; false means this
            // worker is not waiting on another one.
            worker.setReloadFlag();
            waiters.add(allService);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return false;
        }
    }

    /**
     * Ends the group for the worker's id: each other queued worker receives onAdFailed, and the
     * id's list is removed even when takeWaiters returned null. A null worker or id does nothing.
     */
    public void cancel(final AdWorker worker) {
        final String vAdPosId = (worker != null) ? worker.getVAdPosId() : null;
        if (vAdPosId != null) {
            final List<QueuedRequest> pending = takeWaiters(worker);
            if (pending != null) {
                for (QueuedRequest queuedRequest : pending) {
                    queuedRequest.worker.getAdListener().onAdFailed(StringDecoder.decode(""));
                }
            }
            queues.remove(vAdPosId);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


    /**
     * True when the worker has no id, no current loader, or a loader already shown through a
     * transfer; false when the loader is a cache or was flagged by onAdLoaded as a shared request;
     * true otherwise.
     */
    public boolean shouldRequest(final AdWorker worker) {
        final String tag = StringDecoder.decode("");
        final String s = this + StringDecoder.decode("");
        final String vAdPosId = (worker != null) ? worker.getVAdPosId() : null;
        if (vAdPosId == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return true;
        }
        final AdLoader currentLoader = worker.getCurrentLoader();
        if (currentLoader == null || currentLoader.isHasTransferShow()) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return true;
        }
        if (currentLoader.isCache()) {
            final String tag2 = StringDecoder.decode("");
            final String s2 = currentLoader + StringDecoder.decode("");
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return false;
        }
        if (currentLoader.isVADPosIdRequest()) {
            final String tag3 = StringDecoder.decode("");
            final String s3 = currentLoader + StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return true;
    }


    /**
     * One entry in an id's list. equals and hashCode depend only on worker, so contains, indexOf
     * and remove match entries by worker and ignore loadStarted.
     */
    private static class QueuedRequest {
        private AdWorker worker;
        /**
         * Set only on the entry whose worker started the load.
         */
        private boolean loadStarted;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof QueuedRequest)) {
                return false;
            }

            QueuedRequest that = (QueuedRequest) o;

            return worker.equals(that.worker);
        }

        @Override
        public int hashCode() {
            return worker.hashCode();
        }
    }


    /**
     * Base for the listener attached in register, keeping the worker it was created for.
     */
    private static class WorkerAdListener extends AdEventListener {
        final AdWorker worker;


        public WorkerAdListener(AdWorker worker) {
            this.worker = worker;
        }


    }

    private static class InstanceHolder {
        private static final AdRequestQueue instance = new AdRequestQueue();
    }


}
