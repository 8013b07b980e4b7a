// Stand-in for the tax base module's OverSeaDraftMQMessage: an overseas or accrual draft message body, read from JSON.
package kd.taxc.bdtaxr.common.mq.oversea;

import java.util.List;

public class OverSeaDraftMQMessage {

    private String topic;
    private List<OverSeaDraftMQMessageData> overSeaDraftMQMessageData;

    public String getTopic() {
        return topic;
    }

    public List<OverSeaDraftMQMessageData> getOverSeaDraftMQMessageData() {
        return overSeaDraftMQMessageData;
    }
}
