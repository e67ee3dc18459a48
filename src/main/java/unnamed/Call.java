package unnamed;

/**
 * 已提交的网络请求
 */
public interface Call {
}
