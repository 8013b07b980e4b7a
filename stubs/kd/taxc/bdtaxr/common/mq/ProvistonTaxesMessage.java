// Stand-in for the tax base module's ProvistonTaxesMessage: a provision taxes message body, read from JSON.
package kd.taxc.bdtaxr.common.mq;

import java.util.List;

public class ProvistonTaxesMessage {

    private String topic;
    private List<ProvistonTaxesMessageInfo> messageInfos;

    public String getTopic() {
        return topic;
    }

    public List<ProvistonTaxesMessageInfo> getMessageInfos() {
        return messageInfos;
    }
}
