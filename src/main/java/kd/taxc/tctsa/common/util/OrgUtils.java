/*
 * Reads an org's display name from the host org entity by its id.
 */
package kd.taxc.tctsa.common.util;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class OrgUtils {
    /**
     * The name of the org (host entity bos_org), or null when there is no such org.
     */
    public static String getOrgNameById(String orgId) {
        // Long.valueOf parses the id first, so a null or non-numeric text throws
        // NumberFormatException before any query runs.
        DynamicObjectCollection orgs = QueryServiceHelper.query("bos_org", "name", new QFilter("id", "=", Long.valueOf(orgId)).toArray());
        return orgs.isEmpty() ? null : orgs.get(0).getString("name");
    }
}
