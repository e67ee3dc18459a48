package unnamed;

/**
 * 落地页责任链的末端：前面的节点都未处理时到达这里，没有下一个节点。
 */
public class TerminalHandler extends JsonActionHandler {
}
