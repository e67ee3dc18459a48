package unnamed;

/**
 * H5 上报接口的应答
 */
public class ReportResponse {
}
