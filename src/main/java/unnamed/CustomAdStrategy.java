package unnamed;

/**
 * 激活预判策略之一（AdSourceDispatcher）。本版本中没有属于它的预判规则：不回调。
 */
public class CustomAdStrategy implements AdBiddingStrategy {
}
