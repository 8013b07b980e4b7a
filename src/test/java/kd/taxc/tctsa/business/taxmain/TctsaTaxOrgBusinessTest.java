/*
 * Checks TctsaTaxOrgBusiness's taxpayer lookups against three tax organisations held in
 * MemoryStore. Org 100 has two taxpayer entries, org 101 has none, and org 102 sits under taxation
 * system 2. The expected maps show which orgs and entries each lookup keeps.
 */
package kd.taxc.tctsa.business.taxmain;

import static kd.taxc.tctsa.TestRows.row;
import static kd.taxc.tctsa.TestRows.rows;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.servicehelper.MemoryStore;

class TctsaTaxOrgBusinessTest {

    @Test
    void taxpayerTypesAreKeyedByOrgAndTaxationSystem() {
        MemoryStore.clear();
        // Of the two entries only the first, ybnsr, appears in both expected maps.
        MemoryStore.add("tctb_taxorg", row("id", 100L, "taxationsys", 1L, "entryentity", rows(row("entry_taxpayer", "ybnsr"), row("entry_taxpayer", "xgmnsr"))));
        // With no entries this org is in neither expected map, though its id is passed to both
        // lookups.
        MemoryStore.add("tctb_taxorg", row("id", 101L, "taxationsys", 1L, "entryentity", rows()));
        MemoryStore.add("tctb_taxorg", row("id", 102L, "taxationsys", 2L, "entryentity", rows(row("entry_taxpayer", "overseas"))));

        // Org 102 is left out by this lookup, while the DataSet lookup below keeps it.
        assertEquals(Map.of("100_1", "ybnsr"), TctsaTaxOrgBusiness.getTaxOrgTaxpayerChina(List.of(100L, 101L, 102L)));
        // The column names are arbitrary: the lookup is told them as its second and third
        // arguments.
        DataSet dataSet = new DataSet(List.of(new Row(Map.of("o", 100L, "s", 1L)), new Row(Map.of("o", 102L, "s", 2L)), new Row(Map.of("o", 101L, "s", 1L))));
        assertEquals(Map.of("100_1", "ybnsr", "102_2", "overseas"), TctsaTaxOrgBusiness.getTaxpayerMap(dataSet, "o", "s"));
        // The key is the org id, an underscore, then the taxation system id, the same format as
        // the keys in both maps.
        assertEquals("102_2", TctsaTaxOrgBusiness.getKey(row("org", 102L, "taxationsys", 2L)));
    }
}
