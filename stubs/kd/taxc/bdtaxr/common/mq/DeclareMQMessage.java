// Stand-in for the tax base module's DeclareMQMessage: a declaration or payment message body, read from JSON.
package kd.taxc.bdtaxr.common.mq;

import java.util.List;

public class DeclareMQMessage {

    private String topic;
    private String event;
    private List<DeclareMQMessageData> data;

    public String getTopic() {
        return topic;
    }

    public String getEvent() {
        return event;
    }

    public List<DeclareMQMessageData> getData() {
        return data;
    }
}
