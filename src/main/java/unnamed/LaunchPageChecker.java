package unnamed;

/**
 * 宿主给出的启动页检查（SceneAdParams按类给出）
 *
 * @param <T> 检查通过后执行的任务类型
 */
public interface LaunchPageChecker<T> {
}
