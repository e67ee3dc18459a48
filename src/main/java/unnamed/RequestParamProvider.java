/*
 * A process-wide singleton that holds one parameter string. This class never assigns value, so
 * getValue returns null here.
 */
package unnamed;

/**
 * 配置请求附带的参数。本版本中宿主不提供：为空
 */
public class RequestParamProvider {

    private static final RequestParamProvider INSTANCE = new RequestParamProvider();

    private String value;

    public static RequestParamProvider getInstance() {
        return INSTANCE;
    }

    public String getValue() {
        return value;
    }
}
