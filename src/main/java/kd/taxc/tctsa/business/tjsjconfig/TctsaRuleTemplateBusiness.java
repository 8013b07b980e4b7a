/*
 * Prepares the selection list for the rule template entry grid before it opens, and acts only when
 * the field is amountfield. It reads the data source chosen in the current entry row; with none
 * chosen it shows a tip and cancels the selection. Entities outside ENTITY_V3 get a list filter,
 * while entities inside it get only a caption change.
 */
package kd.taxc.tctsa.business.tjsjconfig;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.IFormView;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.query.QFilter;
import kd.taxc.bdtaxr.common.constant.EntityV3Constant;

public class TctsaRuleTemplateBusiness {

    /**
     * 规则模板F7过滤
     *
     */
    public static void setRuleConfig(BeforeF7SelectEvent evt, IDataModel dataModel, IFormView formView) {
        String fieldName = evt.getProperty().getName();
        // Uses the current row so the data source is read from the row being edited, not from the
        // first row.
        int rowIndex = dataModel.getEntryCurrentRowIndex("entryentity");
        if ("amountfield".equals(fieldName)) {
            DynamicObject tabletype = (DynamicObject) dataModel.getValue("table", rowIndex);
            if (tabletype == null) {
                formView.showTipNotification(ResManager.loadKDString("请先选择数据源。", "TctsaRuleTemplateBusiness_0", "taxc-tctsa-business", new Object[0]));
                // Cancelling keeps the list from opening, and the return skips the filter setup,
                // which needs the table's id.
                evt.setCancel(true);
                return;
            }
            String entityname = tabletype.getString("entityname");
            // The cast requires the event's show parameter to be a list parameter.
            ListShowParameter formShowParameter = (ListShowParameter) evt.getFormShowParameter();
            if (!EntityV3Constant.ENTITY_V3.containsKey(entityname)) {
                // Limits choices to fields of the selected table with state 1 and isamount 1.
                QFilter filter = new QFilter("tableid", "=", tabletype.get("id")).and("state", "=", "1").and("isamount", "=", "1");
                formShowParameter.getListFilterParameter().setFilter(filter);
            } else {
                // No filter is set on this branch, so the list opens unrestricted under the new
                // caption.
                formShowParameter.setCaption(ResManager.loadKDString("列维成员选择", "TctsaRuleTemplateBusiness_1", "taxc-tctsa-business", new Object[0]));
            }
        }
    }


}
