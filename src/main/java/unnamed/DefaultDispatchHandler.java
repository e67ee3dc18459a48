package unnamed;

/**
 * 落地页责任链中的一个节点（LaunchChain）。本版本中没有由它处理的跳转类型，内容原样交给下一个节点。
 */
public class DefaultDispatchHandler extends JsonActionHandler {
}
