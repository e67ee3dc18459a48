package unnamed;

/**
 * A data set of a chart (the bar data sets of the traffic chart).
 */
public interface ChartDataSetBase {
}
