/*
 * An immutable record whose twelve fields are set once by the constructor and have no getters, so
 * a field-reading writer such as JsonUtil is what puts them into JSON.
 */
package kd.taxc.tctsa.common.entity;

/**
 * One overseas draft or overseas payment/refund to write back into the tax statistics.
 */
public class TjsjhwsWriteBackBean {
    private final String billNo;
    private final Long org;
    private final Long taxationsys;
    private final Long taxType;
    private final Long taxareagroup;
    /**
     * The period dates are plain text, so they are passed on exactly as received, with no time
     * part added.
     */
    private final String skssqq;
    private final String skssqz;
    private final String businessSource;
    private final String type;
    private final Long id;
    private final String billStatus;
    private final String dataType;

    /**
     * Values are stored as given with no checks; a null argument stays null in the written output.
     */
    public TjsjhwsWriteBackBean(String billNo, Long org, Long taxationsys, Long taxType, Long taxareagroup, String skssqq, String skssqz,
                                String businessSource, String type, Long id, String billStatus, String dataType) {
        this.billNo = billNo;
        this.org = org;
        this.taxationsys = taxationsys;
        this.taxType = taxType;
        this.taxareagroup = taxareagroup;
        this.skssqq = skssqq;
        this.skssqz = skssqz;
        this.businessSource = businessSource;
        this.type = type;
        this.id = id;
        this.billStatus = billStatus;
        this.dataType = dataType;
    }
}
