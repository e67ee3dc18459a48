/*
 * Plain reply data for a bid report: an id, a code, and seat bids whose bids each carry a price
 * and win and loss URLs.
 */
package unnamed;

import java.util.List;

/**
 * H5 上报接口的应答（服务端竞价结果）
 */
public class ReportResponse {

    public String id;
    public String code;
    public List<SeatBid> seatBids;

    public static class SeatBid {
        public List<Bid> bids;

        public static class Bid {
            public String price;
            public String winUrl;
            public String lossUrl;
        }
    }
}
