// Stand-in for the tax base module's ProvistonTaxesMessageInfo: one provision bill of a message.
package kd.taxc.bdtaxr.common.mq;

import java.math.BigDecimal;

public class ProvistonTaxesMessageInfo {

    private Long id;
    private String billno;
    private String billstatus;
    private Long taxorg;
    private Long accountorg;
    private Long taxsystem;
    private Long taxtype;
    private Long taxarea;
    private Long provistonitem;
    private String startdate;
    private String enddate;
    private Long coins;
    private BigDecimal total;
    private String accountsettype;
    private String sourcedrafttype;

    public Long getId() {
        return id;
    }

    public String getBillno() {
        return billno;
    }

    public String getBillstatus() {
        return billstatus;
    }

    public Long getTaxorg() {
        return taxorg;
    }

    public Long getAccountorg() {
        return accountorg;
    }

    public Long getTaxsystem() {
        return taxsystem;
    }

    public Long getTaxtype() {
        return taxtype;
    }

    public Long getTaxarea() {
        return taxarea;
    }

    public Long getProvistonitem() {
        return provistonitem;
    }

    public String getStartdate() {
        return startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public Long getCoins() {
        return coins;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public String getAccountsettype() {
        return accountsettype;
    }

    public String getSourcedrafttype() {
        return sourcedrafttype;
    }
}
