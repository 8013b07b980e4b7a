/*
 * Drives TctsaRuleTemplateBusiness.setRuleConfig with a stub model, view and list parameter, as
 * the platform would before a field's selector list opens on the rule template. For amountfield it
 * expects three outcomes. With no table on the current entry row, the select is cancelled and a
 * tip is shown. Otherwise the list gets a filter on that row's table. For a table registered in
 * EntityV3Constant.ENTITY_V3, it gets a caption and no filter. For another field, nothing is
 * cancelled or shown.
 */
package kd.taxc.tctsa.business.tjsjconfig;

import static kd.taxc.tctsa.TestRows.row;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.entity.datamodel.DataModel;
import kd.bos.form.FormView;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.query.QFilter;
import kd.taxc.bdtaxr.common.constant.EntityV3Constant;

class TctsaRuleTemplateBusinessTest {

    /**
     * JUnit creates a new instance for each test method by default, so each test starts with an
     * empty model, view and list.
     */
    private final DataModel model = new DataModel();
    private final FormView view = new FormView("tctsa_rule_template", "p1", null, model);
    private final ListShowParameter list = new ListShowParameter();

    /**
     * The lambda serves as the event's property, answering getName with fieldName. The returned
     * event lets the caller read the cancel flag.
     */
    private BeforeF7SelectEvent select(String fieldName) {
        BeforeF7SelectEvent evt = new BeforeF7SelectEvent(() -> fieldName, list);
        TctsaRuleTemplateBusiness.setRuleConfig(evt, model, view);
        return evt;
    }

    @Test
    void amountFieldSelectorFollowsTheRowsDataSource() {
        // Row 1 is current while only row 0 gets a table. So the expected cancel shows that the
        // current row's table is the one read.
        model.setEntryCurrentRowIndex("entryentity", 1);
        model.setValue("table", row("id", 7L, "entityname", "tctb_plain"), 0);
        assertTrue(select("amountfield").isCancel());
        assertEquals(List.of("请先选择数据源。"), view.getNotifications());

        // With table 8 on the current row, the filter must keep rows of table 8 with state 1 and
        // isamount 1 and drop the others.
        model.setValue("table", row("id", 8L, "entityname", "tctb_plain"), 1);
        assertFalse(select("amountfield").isCancel());
        QFilter filter = list.getListFilterParameter().getFilter();
        assertTrue(filter.matches(row("tableid", 8L, "state", "1", "isamount", "1")));
        assertFalse(filter.matches(row("tableid", 7L, "state", "1", "isamount", "1")));
        assertFalse(filter.matches(row("tableid", 8L, "state", "1", "isamount", "0")));
        assertNull(list.getCaption());

        // This puts tctb_v3 in a static map, which keeps it for the rest of the JVM run.
        EntityV3Constant.ENTITY_V3.put("tctb_v3", "tctb_v3");
        model.setValue("table", row("id", 9L, "entityname", "tctb_v3"), 1);
        // Clearing the filter left by the previous select shows that this select sets none.
        list.getListFilterParameter().setFilter(null);
        select("amountfield");
        assertEquals("列维成员选择", list.getCaption());
        assertNull(list.getListFilterParameter().getFilter());

        // With no table on the current row, taxtype is still not cancelled and adds no tip. The
        // count stays at the one tip from the first select, since notifications accumulate.
        model.setValue("table", null, 1);
        assertFalse(select("taxtype").isCancel());
        assertEquals(1, view.getNotifications().size());
    }
}
