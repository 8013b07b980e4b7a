// Stand-in for what the tax base module's overseas draft and pay-refund message rows both carry.
package kd.taxc.bdtaxr.common.mq.oversea;

public abstract class OverSeaMQMessageData {

    private Long id;
    private String billNo;
    private String billStatus;
    private String dataType;
    private Long org;
    private Long taxationsys;
    private Long taxType;
    private Long taxareagroup;
    private String skssqq;
    private String skssqz;

    public Long getId() {
        return id;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getBillStatus() {
        return billStatus;
    }

    public String getDataType() {
        return dataType;
    }

    public Long getOrg() {
        return org;
    }

    public Long getTaxationsys() {
        return taxationsys;
    }

    public Long getTaxType() {
        return taxType;
    }

    public Long getTaxareagroup() {
        return taxareagroup;
    }

    public String getSkssqq() {
        return skssqq;
    }

    public String getSkssqz() {
        return skssqz;
    }
}
