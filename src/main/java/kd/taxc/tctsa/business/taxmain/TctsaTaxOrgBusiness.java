/*
 * Looks up taxpayer values for tax organizations and returns them in maps keyed
 * "orgId_taxationsysId". getTaxpayerMap reads org and taxation-system columns from a DataSet,
 * groups the org ids by system, and runs one getTaxOrgTaxpayer query per system. It then merges
 * the results. getKey builds the same key shape from a record's org and taxationsys fields, so
 * callers can look up values in these maps.
 */
package kd.taxc.tctsa.business.taxmain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;

import org.apache.commons.collections4.CollectionUtils;

public class TctsaTaxOrgBusiness {
    public static Map<String, String> getTaxOrgTaxpayerChina(List<Long> orgIds) {
        // Delegates with taxation system id 1, so every key produced here ends in "_1".
        return getTaxOrgTaxpayer(orgIds, 1L);
    }

    public static Map<String, String> getTaxOrgTaxpayer(List<Long> orgIds, Long taxationsysId) {
        List<DynamicObject> taxResult = TctsaTaxOrgDao.queryTaxcOrgByIds(orgIds, taxationsysId);
        Map<String, String> returnMap = new HashMap<>(8);
        if (CollectionUtils.isNotEmpty(taxResult)) {
            for (DynamicObject datum : taxResult) {
                DynamicObjectCollection entryentity = datum.getDynamicObjectCollection("entryentity");
                // Organizations with no entry rows get no key, and only the first entry's taxpayer
                // is used; e.g. org 100 with system 1 maps "100_1" to that value.
                if (CollectionUtils.isNotEmpty(entryentity))
                    returnMap.put(datum.getString("id") + "_" + taxationsysId, entryentity.get(0).getString("entry_taxpayer"));
            }
        }
        return returnMap;
    }

    public static String getKey(DynamicObject obj) {
        return obj.getString("org") + "_" + obj.getString("taxationsys");
    }

    public static Map<String, String> getTaxpayerMap(DataSet dataSet, String orgtitle, String taxationsystitle) {
        Map<Long, List<Long>> map = new HashMap<>(8);
        for (Row row : dataSet) {
            long org = row.getLong(orgtitle);
            Long taxsystem = row.getLong(taxationsystitle);
            // Groups org ids by taxation system, so that rows (10,1),(11,1),(12,2) become
            // {1:[10,11], 2:[12]}; a repeated org id stays in its list twice.
            if (map.containsKey(taxsystem)) {
                List<Long> list = map.get(taxsystem);
                list.add(org);
                map.put(taxsystem, list);
            } else {
                List<Long> list = new ArrayList<>();
                list.add(org);
                map.put(taxsystem, list);
            }
        }

        Map<String, String> taxpayerMap = new HashMap<>(8);
        for (Map.Entry<Long, List<Long>> mapentry : map.entrySet()) {
            // Each key carries its system id, so merging the per-system results never overwrites
            // another system's entries.
            taxpayerMap.putAll(getTaxOrgTaxpayer(mapentry.getValue(), mapentry.getKey()));
        }
        return taxpayerMap;
    }
}
