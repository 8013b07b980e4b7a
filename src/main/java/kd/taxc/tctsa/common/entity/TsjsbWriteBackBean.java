/*
 * An immutable declaration or payment record, filled once by the constructor and with no getters.
 * Unlike the other write-back records, it holds its period as Dates rather than text.
 */
package kd.taxc.tctsa.common.entity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One declaration or payment to write back into the tax statistics.
 */
public class TsjsbWriteBackBean {
    /**
     * As Dates, the period is rendered by JsonUtil's pattern, so 2024-01-01 is written as
     * 2024-01-01 00:00:00.
     */
    private final Date skssqq;
    private final Date skssqz;
    private final String businessSource;
    private final String declareType;
    private final Long org;
    private final Long taxType;
    /**
     * A Long, so an id that arrives as text such as "5001" must be parsed to a number before
     * construction.
     */
    private final Long sbbid;
    private final String billStatus;
    private final String dataType;
    private final String billNo;
    /**
     * Paid amount as an exact BigDecimal; paydate below stays text and is not reformatted.
     */
    private final BigDecimal sjje;
    private final String paydate;
    private final String serialno;
    private final String entityName;

    public TsjsbWriteBackBean(Date skssqq, Date skssqz, String businessSource, String declareType, Long org, Long taxType, Long sbbid,
                              String billStatus, String dataType, String billNo, BigDecimal sjje, String paydate, String serialno, String entityName) {
        this.skssqq = skssqq;
        this.skssqz = skssqz;
        this.businessSource = businessSource;
        this.declareType = declareType;
        this.org = org;
        this.taxType = taxType;
        this.sbbid = sbbid;
        this.billStatus = billStatus;
        this.dataType = dataType;
        this.billNo = billNo;
        this.sjje = sjje;
        this.paydate = paydate;
        this.serialno = serialno;
        this.entityName = entityName;
    }
}
