/*
 * An immutable record of eighteen fields, set once by the constructor and with no getters. Its
 * field names are all lower case, so a field-reading writer such as JsonUtil emits keys like
 * billno and taxorg, unlike the camel-case keys of the other write-back records.
 */
package kd.taxc.tctsa.common.entity;

import java.math.BigDecimal;

/**
 * One accrual draft or provision to write back into the tax statistics.
 */
public class TjsjjtzjbWriteBackBean {
    private final String billno;
    private final Long taxorg;
    private final Long accountorg;
    private final Long taxsystem;
    private final Long taxtype;
    private final Long taxarea;
    private final Long provistonitem;
    /**
     * Start and end dates are kept as text and written out unchanged.
     */
    private final String startdate;
    private final String enddate;
    private final Long coins;
    /**
     * A BigDecimal keeps an amount like 99.5 exact; null is kept when the source has no total.
     */
    private final BigDecimal total;
    private final String accountsettype;
    private final String businesssource;
    private final String type;
    private final Long id;
    private final String billstatus;
    private final String sourcedrafttype;
    private final String entityname;

    /**
     * Arguments are positional and several share a type (six Long ids, many Strings), so a swapped
     * pair still compiles; keep the declared order.
     */
    public TjsjjtzjbWriteBackBean(String billno, Long taxorg, Long accountorg, Long taxsystem, Long taxtype, Long taxarea, Long provistonitem,
                                  String startdate, String enddate, Long coins, BigDecimal total, String accountsettype, String businesssource,
                                  String type, Long id, String billstatus, String sourcedrafttype, String entityname) {
        this.billno = billno;
        this.taxorg = taxorg;
        this.accountorg = accountorg;
        this.taxsystem = taxsystem;
        this.taxtype = taxtype;
        this.taxarea = taxarea;
        this.provistonitem = provistonitem;
        this.startdate = startdate;
        this.enddate = enddate;
        this.coins = coins;
        this.total = total;
        this.accountsettype = accountsettype;
        this.businesssource = businesssource;
        this.type = type;
        this.id = id;
        this.billstatus = billstatus;
        this.sourcedrafttype = sourcedrafttype;
        this.entityname = entityname;
    }
}
