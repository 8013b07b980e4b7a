// Stand-in for the tax base module's OverSeaDraftMQMessageData: one overseas or accrual draft of a message.
package kd.taxc.bdtaxr.common.mq.oversea;

public class OverSeaDraftMQMessageData extends OverSeaMQMessageData {

    private Long currency;
    private String type;
    private String entityName;

    public Long getCurrency() {
        return currency;
    }

    public String getType() {
        return type;
    }

    public String getEntityName() {
        return entityName;
    }
}
