/*
 * Root checker that owns the shared lists and runs its fixed members in order: reflection, support
 * service, ad versions, then the no-op tail. Members are built with this chain as parent, so every
 * entry they add lands in this object's results, notices and errors, which the getters expose.
 * check runs only after SDK initialization and only in the main process, then calls logAll.
 */
package com.xm.ark.debug.check;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.adcore.core.SdkInitializer;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查器链
 */
public class CheckChain extends BaseChecker {

    private final List<BaseChecker> checkers = new ArrayList<>();

    /**
     * Passing null makes this the root, so the lists exist before any member can add to them.
     */
    private CheckChain() {
        super(null);
        checkers.add(new ReflectChecker(this));
        checkers.add(new SupportServiceChecker(this));
        checkers.add(new AdVersionChecker(this));
        checkers.add(new NoopChecker(this));
    }

    public static CheckChain create() {
        CheckChain chain = new CheckChain();
        return chain;
    }


    public List<CheckResult> getErrors() {
        return this.errors;
    }

    @Override
    public boolean hasProblem(Context context) {
        boolean flag = false;
        for (BaseChecker checker : checkers) {
            // Short-circuits: once one member reports true, later members' hasProblem is not
            // called, so their side effects are skipped.
            flag = flag || checker.hasProblem(context);
        }
        return flag;
    }


    @Override
    public void check(Context context) {
        // Either initialization flag is enough to proceed; with both false nothing is recorded.
        if (!SdkInitializer.isInitialized() && !SdkInitializer.isAlreadyInit()) {
            return;

        }

        boolean mainProcess = SdkInitializer.isMainProcess(context);
        if (!mainProcess) {
            return;
        }

        for (BaseChecker checker : checkers) {
            checker.check(context);
        }

        logAll();
    }

    void logAll() {
        StringDecoder.decode("");
        StringDecoder.decode("");
        for (CheckResult result : this.results) {
            if (TextUtils.isEmpty(result.name)) {
                StringDecoder.decode("");
                continue;
            }
            StringDecoder.decode("");
            String line = result.name + StringDecoder.decode("") + result.value;
        }

        StringDecoder.decode("");
        StringDecoder.decode("");
        // Only entries whose code equals Integer.MIN_VALUE pass this loop; all others go to the
        // next one.
        for (CheckResult result : this.errors) {
            if (result.code != Integer.MIN_VALUE) {
                continue;
            }
            if (TextUtils.isEmpty(result.name)) {
                StringDecoder.decode("");
                continue;
            }
            StringDecoder.decode("");
            String line = result.name + StringDecoder.decode("") + result.value;
        }

        StringDecoder.decode("");
        StringDecoder.decode("");
        for (CheckResult result : this.errors) {
            if (result.code == Integer.MIN_VALUE) {
                 continue;
            }
            if (TextUtils.isEmpty(result.name)) {
                StringDecoder.decode("");
                continue;
            }
            StringDecoder.decode("");
            String line = result.name + StringDecoder.decode("") + result.value;
        }
    }

    @Override
    String getTag() {
        return null;
    }


    public List<CheckResult> getResults() {
        return this.results;
    }
}
