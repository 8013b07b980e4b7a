/*
 * Drives SingleOrgTrendOrTBHelper with rows placed in MemoryStore under host entity names and a
 * FormView that carries real chart controls. initTrendOrTBControl draws either the monthly trend
 * line or the year-over-year bars, depending on the view's entity id, and leaves maps from month
 * to row ids in the page cache for drill-down. showForm and getOrgIds read the parent page's
 * model, and openTjsjReport opens the detail report. Amounts are drawn in ten-thousands, rounded
 * to two places.
 */
package kd.taxc.tctsa.business.singleorg;

import static kd.taxc.tctsa.TestRows.date;
import static kd.taxc.tctsa.TestRows.row;
import static kd.taxc.tctsa.TestRows.rows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.datamodel.DataModel;
import kd.bos.exception.KDBizException;
import kd.bos.form.FormShowParameter;
import kd.bos.form.FormView;
import kd.bos.form.PageCache;
import kd.bos.form.ShowType;
import kd.bos.form.chart.Chart;
import kd.bos.form.chart.HistogramChart;
import kd.bos.form.chart.PointLineChart;
import kd.bos.form.chart.Series;
import kd.bos.report.ReportShowParameter;
import kd.bos.servicehelper.MemoryStore;
import kd.taxc.tctsa.common.enums.TctsaSysTaxTypeEnum;

class SingleOrgTrendOrTBHelperTest {

    /**
     * The chart and cache fields outlive each helper call, so the tests can read back what was
     * drawn; bars is reassigned for each case in the window test.
     */
    private final PointLineChart line = new PointLineChart();
    private HistogramChart bars = new HistogramChart();
    private final PageCache cache = new PageCache();

    @BeforeEach
    void clear() {
        MemoryStore.clear();
    }

    private FormView chartView(String entityId) {
        // Page id page1 is the base of the detail report's page id; no parent or model is needed
        // for drawing.
        FormView view = new FormView(entityId, "page1", null, null);
        view.addControl("pointlinechartap", line);
        view.addControl("histogramchartap", bars);
        return view;
    }

    /** A statistics row of the month that skssqz ends. */
    private static void tjsjb(long id, long org, String skssqz, long taxtype, String bqybtse, String levytype) {
        // skssqq is the month's first day, built from the first eight characters: "2024-04-30"
        // gives "2024-04-01".
        MemoryStore.add("tctb_tjsjb", row("id", id, "org", org, "skssqq", date(skssqz.substring(0, 8) + "01"), "skssqz", date(skssqz),
                "taxtype", taxtype, "bqybtse", new BigDecimal(bqybtse), "levytype", levytype));
    }

    private void draw(String entityId, String start, String end, boolean jump, String mainjump) {
        // Always tax type 1 and org 100; a null date string is passed on as null.
        SingleOrgTrendOrTBHelper.initTrendOrTBControl(start == null ? null : date(start), end == null ? null : date(end), List.of(1L), jump,
                List.of(100L), mainjump, chartView(entityId), cache);
    }

    private static List<String> values(Series series) {
        // Trailing zeros are stripped, so a drawn 13.3500 compares equal to "13.35".
        return Arrays.stream(series.getData()).map(n -> new BigDecimal(n.toString()).stripTrailingZeros().toPlainString()).collect(Collectors.toList());
    }

    private static List<String> categories(Chart chart) {
        return chart.getXAxes().get(0).getCategorys();
    }

    @Test
    void trendChartShowsMonthlyTotalsOfTheWindow() {
        tjsjb(1, 100, "2024-04-30", 1, "123456.78", "1");
        tjsjb(2, 100, "2024-04-30", 1, "10000", "1");
        tjsjb(3, 100, "2024-04-30", 2, "50000", "1");
        tjsjb(4, 100, "2024-04-30", 1, "50000", "2");
        tjsjb(5, 200, "2024-04-30", 1, "50000", "1");
        tjsjb(6, 100, "2024-02-29", 1, "20000", "1");
        tjsjb(7, 100, "2024-09-30", 1, "5000", "1");
        tjsjb(8, 100, "2024-10-31", 1, "5000", "1");
        // Without jump the trend shows the last six months up to the end date, so 2024-01 to
        // 2024-03 fall outside it.
        draw("tctsa_single_trend", "2024-01-01", "2024-09-30", false, "tctsa_single_analysis");
        assertEquals(List.of("2024-04", "2024-05", "2024-06", "2024-07", "2024-08", "2024-09"), categories(line));
        assertEquals(1, line.getSeries().size());
        // April holds rows 1 and 2, 123456.78 + 10000 = 133456.78, drawn as 13.35; rows 3, 4 and 5
        // fail the tax type, levy type and org filters. September's 5000 is drawn as 0.5, and row
        // 8 lies after the end.
        assertEquals(List.of("13.35", "0", "0", "0", "0", "0.5"), values(line.getSeries().get(0)));
        // The current cache maps only the drawn months that have rows to their ids; the all-months
        // cache also holds February's row 6.
        assertEquals(Map.of("2024-04", List.of(1, 2), "2024-09", List.of(7)), SerializationUtils.fromJsonString(cache.get("currentpagecache"), Map.class));
        assertEquals(Map.of("2024-02", List.of(6), "2024-04", List.of(1, 2), "2024-09", List.of(7)),
                SerializationUtils.fromJsonString(cache.get("trendAllpagecache"), Map.class));

        // Opened by jump from another page: the whole range, every org, and the close panel instead of details.
        FormView view = chartView("tctsa_single_trend");
        SingleOrgTrendOrTBHelper.initTrendOrTBControl(date("2024-01-01"), date("2024-09-30"), List.of(1L), true, List.of(100L), "tctsa_single_trend", view, cache);
        assertEquals(9, categories(line).size());
        // February's 20000 is drawn as 2, and April becomes 18.35 because org 200's 50000 in row 5
        // now counts: 183456.78 / 10000.
        assertEquals(List.of("0", "2", "0", "18.35", "0", "0", "0", "0", "0.5"), values(line.getSeries().get(0)));
        assertFalse(view.isVisible("detailsflex"));
        assertTrue(view.isVisible("closeflex"));
    }

    @Test
    void yearOverYearChartComparesWithTheYearBefore() {
        tjsjb(10, 100, "2024-01-31", 1, "12000", "1");
        tjsjb(11, 100, "2023-01-31", 1, "10000", "1");
        tjsjb(12, 100, "2023-03-31", 1, "5000", "1");
        tjsjb(13, 200, "2023-03-31", 1, "5000", "1");
        draw("tctsa_single_tongbi", "2024-01-01", "2024-03-31", false, "tctsa_board_home");
        // Months are labelled by their number only, and three series follow: last year, this year
        // and the growth in percent.
        assertEquals(List.of("1月份", "2月份", "3月份"), categories(bars));
        assertEquals(List.of("2023年", "2024年", "同比增长(%)"), bars.getSeries().stream().map(Series::getName).collect(Collectors.toList()));
        // Last year's January 10000 is drawn as 1 and March's 5000 as 0.5; row 13, of org 200, is
        // left out.
        assertEquals(List.of("1", "0", "0.5"), values(bars.getSeries().get(0)));
        assertEquals(List.of("1.2", "0", "0"), values(bars.getSeries().get(1)));
        // January grows (1.2 - 1) / 1 = 20%; March drops to 0, giving -100; February has no base
        // and shows 0.
        assertEquals(List.of("20", "0", "-100"), values(bars.getSeries().get(2)));
        // Last year's rows are cached by month too, for drill-down on the earlier series.
        assertEquals(Map.of("2023-01", List.of(11), "2023-03", List.of(12)), SerializationUtils.fromJsonString(cache.get("previouspagecache"), Map.class));
    }

    @Test
    void yearOverYearWindowStartDependsOnYearsAndJump() {
        // Each case gives the start, the end, jump, the expected first category and the month
        // count. Same-year ranges show every month with jump and only the last six without it.
        // Ranges across years stay within the end date's year: from January with jump, or the last
        // six months without it (fewer when that year has fewer).
        Object[][] cases = {
                {"2024-01-01", "2024-09-30", true, "1月份", 9},
                {"2024-01-01", "2024-09-30", false, "4月份", 6},
                {"2023-10-01", "2024-09-30", true, "1月份", 9},
                {"2023-10-01", "2024-03-31", false, "1月份", 3},
                {"2023-10-01", "2024-09-30", false, "4月份", 6}};
        for (Object[] c : cases) {
            // A fresh chart for each case, so no series from the previous case is read.
            bars = new HistogramChart();
            draw("tctsa_single_tongbi", (String) c[0], (String) c[1], (Boolean) c[2], "");
            assertEquals(c[3], categories(bars).get(0), Arrays.toString(c));
            assertEquals(c[4], categories(bars).size(), Arrays.toString(c));
            // The series data length must equal the category count.
            assertEquals(c[4], bars.getSeries().get(0).getData().length, Arrays.toString(c));
        }
    }

    @Test
    void missingDateIsRejected() {
        // A null start is refused with KDBizException and this message; a null end is refused too,
        // even with jump.
        assertEquals("查询范围不正确。", assertThrows(KDBizException.class, () -> draw("tctsa_single_trend", null, "2024-03-31", false, "")).getMessage());
        assertThrows(KDBizException.class, () -> draw("tctsa_single_tongbi", "2024-01-01", null, true, ""));
    }

    @Test
    void showFormOpensTheDialogWithThePageSelection() {
        DataModel parentModel = new DataModel();
        parentModel.setValue("startdate", date("2024-01-15"));
        parentModel.setValue("enddate", date("2024-03-10"));
        parentModel.setValue("org", row("id", 100L));
        parentModel.setValue("taxtype", rows(row("fbasedataid", row("id", 2L)), row("fbasedataid", row("id", 3L)), row("fbasedataid", row("id", 2L))));
        // The card view's parent is the analysis page, whose model holds the selection.
        FormView view = new FormView("tctsa_card", "p1", new FormView("tctsa_single_analysis", "p0", null, parentModel), null);
        view.addControl("pointlinechartap", line);
        // Org 100 is its own taxpayer, so it alone makes up the org list.
        MemoryStore.add("tctb_tax_main", row("id", 1L, "taxorg", row("id", 100L, "istaxpayer", true)));

        SingleOrgTrendOrTBHelper.showForm("tctsa_single_tongbi", view);
        FormShowParameter shown = view.getShownForms().get(0);
        assertEquals("tctsa_single_tongbi", shown.getFormId());
        // The caption is chosen by form id: the tongbi form's here, the trend form's below.
        assertEquals("税金同比分析", shown.getCaption());
        assertEquals(ShowType.Modal, shown.getOpenStyle().getShowType());
        assertEquals("960px", shown.getOpenStyle().getInlineStyleCss().getWidth());
        assertEquals("500px", shown.getOpenStyle().getInlineStyleCss().getHeight());
        // The dates widen to whole months, 2024-01-15 to 2024-01-01 and 2024-03-10 to 2024-03-31.
        // Tax types 2, 3, 2 become [2, 3], keeping first-seen order. jump is "1", and mainjump is
        // the parent's entity id.
        assertEquals(Map.of("jump", "1", "startdate", date("2024-01-01"), "enddate", date("2024-03-31"), "typeList", List.of(2L, 3L),
                "mainjump", "tctsa_single_analysis", "orgList", List.of(100L)), shown.getCustomParams());

        parentModel.setValue("taxtype", rows());
        SingleOrgTrendOrTBHelper.showForm("tctsa_single_trend", view);
        assertEquals("税金趋势分析", view.getShownForms().get(1).getCaption());
        // When no tax type is selected, every preset tax type id is used.
        assertEquals(TctsaSysTaxTypeEnum.getTypeIdList(), view.getShownForms().get(1).getCustomParams().get("typeList"));
    }

    @Test
    void orgsAreTheTaxpayerOrItsSubordinateTaxOrgs() {
        DataModel parentModel = new DataModel();
        FormView view = new FormView("tctsa_card", "p1", new FormView("tctsa_single_analysis", "p0", null, parentModel), null);
        MemoryStore.add("tctb_tax_main", row("id", 2L, "taxorg", row("id", 200L, "istaxpayer", false)));
        MemoryStore.add("tctb_tax_main", row("id", 3L, "taxorg", row("id", 300L, "istaxpayer", false)));
        MemoryStore.add("bos_org_structure", row("org", 201L, "parent", 200L, "view", "tax"));
        MemoryStore.add("bos_org_structure", row("org", 202L, "parent", 201L, "view", "tax"));
        MemoryStore.add("bos_org_structure", row("org", 203L, "parent", 200L, "view", "account"));
        MemoryStore.add("bos_org", row("id", 400L, "name", "Org 400"));

        parentModel.setValue("org", row("id", 200L));
        // Org 200 is not a taxpayer, so its subordinates in the tax view are used: 201 directly
        // and 202 through 201; 203, linked only in the account view, is not.
        assertEquals(List.of(201L, 202L), SingleOrgTrendOrTBHelper.getOrgIds(view));
        parentModel.setValue("org", row("id", 300L));
        // A non-taxpayer with no tax-view subordinates is refused.
        assertEquals("该虚体组织下无有效的纳税主体。", assertThrows(KDBizException.class, () -> SingleOrgTrendOrTBHelper.getOrgIds(view)).getMessage());
        parentModel.setValue("org", row("id", 400L));
        // With no tax main record the result is null, the user is told the org's name taken from
        // bos_org, and both charts are hidden.
        assertNull(SingleOrgTrendOrTBHelper.getOrgIds(view));
        assertTrue(view.getNotifications().get(0).contains("“Org 400”"));
        assertFalse(view.isVisible("pointlinechartap"));
        assertFalse(view.isVisible("histogramchartap"));
    }

    @Test
    void detailReportOpensForDrillDownIds() {
        FormView view = chartView("tctsa_single_trend");
        // An empty id list opens nothing.
        SingleOrgTrendOrTBHelper.openTjsjReport(List.of(), view);
        assertTrue(view.getShownForms().isEmpty());
        SingleOrgTrendOrTBHelper.openTjsjReport(List.of(1L, 2L), view);
        ReportShowParameter report = (ReportShowParameter) view.getShownForms().get(0);
        assertEquals("tctsa_statistics_detail", report.getFormId());
        // The report's page id is the view's page id with "abcd" appended.
        assertEquals("page1abcd", report.getPageId());
        assertEquals(List.of(1L, 2L), report.getCustomParams().get("ids"));
        // The ids go into the custom params, and the report opens in a new main tab.
        assertEquals(ShowType.MainNewTabPage, report.getOpenStyle().getShowType());
    }
}
