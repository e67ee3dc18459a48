/*
 * Creates one instance of each module service and hands it out by interface. The static block maps
 * each service interface's canonical name to an implementation class name. init(Application)
 * instantiates each one by reflection, falling back first to a ServiceLoader provider of that
 * interface and then to a class nested inside it, calls its init with the application, and stores
 * it under the interface name. getService must run after init, because it only reads that stored
 * map and returns null for any name not stored.
 */
package com.xm.ark.base.services;

import android.app.Application;
import android.os.Build;

import androidx.annotation.NonNull;

import com.xm.ark.base.services.base.IModuleService;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;

/**
 * function: 提供各个模块服务
 */
public class ModuleService {
    /**
     * Maps each interface canonical name to an implementation class name. It is filled only in the
     * static block, and because it is a HashMap, the order in which init creates services is
     * unspecified.
     */
    private static final Map<String, String> sServiceNameMap = new HashMap<>();

    private static final Map<String, IModuleService> sModuleServiceMap;

    static {
        // requireNonNull fails class initialisation instead of storing a null key if an interface
        // has no canonical name, as local and anonymous classes have none.
        sServiceNameMap.put(Objects.requireNonNull(IModuleSceneAdService.class.getCanonicalName()), StringDecoder.decode(""));
        sServiceNameMap.put(Objects.requireNonNull(ISdkConfigService.class.getCanonicalName()), StringDecoder.decode(""));
        sServiceNameMap.put(Objects.requireNonNull(IUserService.class.getCanonicalName()), StringDecoder.decode(""));
        sServiceNameMap.put(Objects.requireNonNull(ISupportService.class.getCanonicalName()), StringDecoder.decode(""));
        sServiceNameMap.put(Objects.requireNonNull(ITuiaAdService.class.getCanonicalName()), StringDecoder.decode(""));
        sServiceNameMap.put(Objects.requireNonNull(IWeChatService.class.getCanonicalName()), StringDecoder.decode(""));
        sServiceNameMap.put(Objects.requireNonNull(IAliLoginService.class.getCanonicalName()), StringDecoder.decode(""));
        sServiceNameMap.put(Objects.requireNonNull(IInnerBuyService.class.getCanonicalName()), StringDecoder.decode(""));
        sModuleServiceMap = new HashMap<>();
    }

    @NonNull
    public static <T extends IModuleService> T getService(Class<T> key) {
        // Keys are canonical names, matching what init stored, so passing a subtype's class finds
        // nothing.
        IModuleService service = sModuleServiceMap.get(key.getCanonicalName());
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        //noinspection unchecked
        return (T) service;
    }

    public static void init(Application context) {
        // Once any service is stored, later calls return at once, so services are created and
        // initialised only once per process.
        if (!sModuleServiceMap.isEmpty()) {
            return;
        }

        IModuleService service;
        for (Map.Entry<String, String> entry : sServiceNameMap.entrySet()) {
            String name = entry.getKey();
            String clazzName = entry.getValue();
            try {
                // This needs a public no-argument constructor. Any failure here, such as a missing
                // class or a type that is not an IModuleService, takes the fallback path.
                service = ((IModuleService) Class.forName(clazzName).newInstance());
            } catch (Exception e) {
                String message = StringDecoder.decode("") + clazzName + StringDecoder.decode("");
                // 实现类不存在时，先找 META-INF/services 里登记的实现，再尝试加载默认实现
                service = findRegisteredImplement(name);
                if (service == null) {
                    service = tryGenerateDefaultImplement(name);
                }
            }
            // init runs before the put. If it throws, that service and every entry after it stay
            // unstored, and because earlier ones are stored, a second init call returns without
            // retrying.
            service.init(context);
            sModuleServiceMap.put(name, service);
        }
    }

    @NonNull
    private static IModuleService tryGenerateDefaultImplement(String name) {
        // The default class name is the interface name with a fixed suffix appended.
        String defClass = name + StringDecoder.decode("");
        int i = 0;
        IModuleService defaultImplClass;
        try {
            // If that name resolves to an interface, its nested implementing class is
            // instantiated; a plain class is instantiated directly.
            defaultImplClass = (IModuleService) emptyServiceOf(Class.forName(defClass)).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure becomes an IllegalStateException naming both classes, which propagates
            // out of init.
            IllegalStateException exception = new IllegalStateException(StringDecoder.decode("") + defClass + StringDecoder.decode("") +
                    name + StringDecoder.decode("") + e.getMessage());
            for (; i < 10; i++) {}
            throw exception;
        }
        for (; i < 10; i++) {}
        return defaultImplClass;
    }

    private static IModuleService findRegisteredImplement(String name) {
        Class<?> type;
        try {
            type = Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
        // Providers must be registered under IModuleService itself, and the first one that also
        // implements the requested interface wins.
        Iterator<IModuleService> registered = ServiceLoader.load(IModuleService.class).iterator();
        while (true) {
            try {
                if (!registered.hasNext()) {
                    return null;
                }
                IModuleService service = registered.next();
                if (type.isInstance(service)) {
                    return service;
                }
            } catch (ServiceConfigurationError e) {
                // 登记的实现类不可用，继续找下一个
            }
        }
    }

    // 服务接口自身的默认实现是其内部的 EmptyService 类
    private static Class<?> emptyServiceOf(Class<?> type) {
        // Declared classes come back in no specified order, so with several implementing nested
        // classes the pick is not fixed. With none, the interface itself is returned and
        // newInstance then fails.
        if (type.isInterface()) {
            for (Class<?> inner : type.getDeclaredClasses()) {
                if (type.isAssignableFrom(inner)) {
                    return inner;
                }
            }
        }
        return type;
    }
}
