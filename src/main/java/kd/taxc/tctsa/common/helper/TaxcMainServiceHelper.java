/*
 * Looks up an org's tax main record together with its taxpayer flag in one query.
 */
package kd.taxc.tctsa.common.helper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class TaxcMainServiceHelper {
    /**
     * The org's tax main record (entity tctb_tax_main, its taxorg the org), with taxorg.istaxpayer; null when it has none.
     */
    public static DynamicObject getTaxcMainByMore(Long orgId) {
        DynamicObjectCollection taxMains = QueryServiceHelper.query("tctb_tax_main", "id,taxorg.istaxpayer", new QFilter("taxorg.id", "=", orgId).toArray());
        // If several records name the org, only the first one returned is used; callers must check
        // for null before reading taxorg.istaxpayer.
        return taxMains.isEmpty() ? null : taxMains.get(0);
    }
}
