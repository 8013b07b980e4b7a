/*
 * Loads, in one call, the tax org records for a list of org ids that also belong to one taxation
 * system, with the taxpayer field of their entry rows.
 */
package kd.taxc.tctsa.business.taxmain;

import java.util.Arrays;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class TctsaTaxOrgDao {
    /**
     * The tax org records (entity tctb_taxorg, id = org id) of the orgs under the taxation system, with their
     * entryentity rows.
     */
    public static List<DynamicObject> queryTaxcOrgByIds(List<Long> orgIds, Long taxationsysId) {
        QFilter filter = new QFilter("id", "in", orgIds).and("taxationsys", "=", taxationsysId);
        // Arrays.asList wraps the loaded array, so the list is fixed-size and add or remove throws
        // UnsupportedOperationException.
        return Arrays.asList(BusinessDataServiceHelper.load("tctb_taxorg", "id,taxationsys,entryentity.entry_taxpayer", filter.toArray()));
    }
}
