// Stand-in for the tax base module's OverSeaPayRefundMQMessage: an overseas pay-refund message body, read from JSON.
package kd.taxc.bdtaxr.common.mq.oversea;

import java.util.List;

public class OverSeaPayRefundMQMessage {

    private String topic;
    private List<OverSeaPayRefundMQMessageData> overSeaPayRefundMQMessageData;

    public String getTopic() {
        return topic;
    }

    public List<OverSeaPayRefundMQMessageData> getOverSeaPayRefundMQMessageData() {
        return overSeaPayRefundMQMessageData;
    }
}
