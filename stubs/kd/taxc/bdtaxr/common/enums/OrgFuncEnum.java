// Stand-in for the tax base module's OrgFuncEnum: the org function views.
package kd.taxc.bdtaxr.common.enums;

public enum OrgFuncEnum {
    TAX("tax");

    private final String number;

    OrgFuncEnum(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
