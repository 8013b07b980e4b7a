/*
 * Builds the single-organization tax trend chart and the year-over-year (tongbi) chart from
 * tctb_tjsjb rows, and opens the related pop-up form and detail report. initTrendOrTBControl turns
 * a date range into month buckets keyed "yyyy-MM". It queries the current-year and prior-year
 * rows, sums bqybtse per month while recording each month's row ids, and hands everything to
 * drawChart. drawChart stores those id maps as JSON in the page cache. It then fills either the
 * point-line chart (trend entity) or the histogram with two yearly bar series and a growth line
 * (tongbi entity), choosing the bucket maps by whether the form was opened by a jump. The public
 * getters read the dates, tax types and organizations from the parent view, and showForm passes
 * them to the pop-up as custom parameters.
 */
package kd.taxc.tctsa.business.singleorg;

import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.exception.KDBizException;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;
import kd.bos.form.ShowType;
import kd.bos.form.StyleCss;
import kd.bos.form.chart.Axis;
import kd.bos.form.chart.AxisType;
import kd.bos.form.chart.BarSeries;
import kd.bos.form.chart.HistogramChart;
import kd.bos.form.chart.Label;
import kd.bos.form.chart.LineSeries;
import kd.bos.form.chart.PointLineChart;
import kd.bos.form.chart.Position;
import kd.bos.form.chart.XAlign;
import kd.bos.form.chart.YAlign;
import kd.bos.orm.query.QFilter;
import kd.bos.report.ReportShowParameter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.org.OrgUnitServiceHelper;
import kd.taxc.bdtaxr.common.enums.OrgFuncEnum;
import kd.taxc.tctsa.common.enums.TctsaSysTaxTypeEnum;
import kd.taxc.tctsa.common.helper.LevytypeHelper;
import kd.taxc.tctsa.common.helper.TaxcMainServiceHelper;
import kd.taxc.tctsa.common.util.BigDecimalUtil;
import kd.taxc.tctsa.common.util.DateUtils;
import kd.taxc.tctsa.common.util.EmptyCheckUtils;
import kd.taxc.tctsa.common.util.OrgUtils;

/**
 * @Description 单组织-趋势或同比
 */
public class SingleOrgTrendOrTBHelper {


    /**
     * Margin applied to the right, top and left of both charts.
     */
    private static final String POSITION_VALUE = "40px";
    /**
     * drawChart compares the form entity id with these two ids, ignoring case, to decide which
     * chart to build; showForm compares with TONGBI exactly to pick the caption.
     */
    private static final String TREND = "tctsa_single_trend";
    private static final String TONGBI = "tctsa_single_tongbi";
    /**
     * Control keys of the two chart controls; getEntity also hides both when the tax organization
     * lookup finds nothing.
     */
    private static final String POINTLINECHARTAP = "pointlinechartap";
    private static final String HISTOGRAMCHARTAP = "histogramchartap";

    /**
     * Unit label for the trend chart's value axis; the static block puts a single entry under key
     * "3", which createLine reads.
     */
    private static final Map<String, String> RMB_UNIT = new HashMap<>(8);

    static {
        RMB_UNIT.put("3", ResManager.loadKDString("(万元)", "SingleOrgTrendOrTBHelper_0", "taxc-tctsa-business", new Object[0]));
    }


    /**
     * jumpFlag selects the jump-mode windows in getTongbiStart and drawChart; orgids restricts the
     * query only for the two parent pages checked below.
     */
    public static void initTrendOrTBControl(Date startDate, Date endDate, List<Long> finalTypeList, Boolean jumpFlag, List<Long> orgids, String mainjump, IFormView view, IPageCache pageCacheInput) {
        // isLess6 decides whether the non-jump trend window is the whole range or only its last
        // six months.
        Boolean isLess6 = isLessSixMonth(startDate, endDate);
        Date tongbiStart = getTongbiStart(startDate, endDate, jumpFlag);
        // The filter keeps rows whose period starts on or after the start and ends on or before
        // the end; the previous filter is the same window moved back one year.
        QFilter currentqFilter = getQFilter(startDate, endDate);
        QFilter previousqFilter = getQFilter(DateUtils.addYear(startDate, -1), DateUtils.addYear(endDate, -1));
        //当期
        Map<String, BigDecimal> currentAmountMap = initAmountMap(isLess6 ? startDate : DateUtils.getFirstDateOfMonth(DateUtils.addMonth(endDate, -5)), endDate);
        //当期同比
        Map<String, BigDecimal> tongbiCurrentAmountMap = initAmountMap(tongbiStart, endDate);
        //趋势当期
        Map<String, BigDecimal> trendAllcurrentAmountMap = initAmountMap(startDate, endDate);
        //同比-去年
        Map<String, BigDecimal> previousAmountMap = initAmountMap(DateUtils.addYear(tongbiStart, -1), DateUtils.addYear(endDate, -1));
        // The tax type restriction applies to both queries. Organizations are restricted only when
        // the parent page is tctsa_single_analysis or tctsa_board_home; from any other parent,
        // rows of all organizations are read.
        QFilter typeFilter = new QFilter("taxtype", "in", finalTypeList);
        QFilter orgsFilter = new QFilter("org", "in", orgids);
        currentqFilter = currentqFilter.and(typeFilter);
        previousqFilter = previousqFilter.and(typeFilter);
        if ("tctsa_single_analysis".equals(mainjump) || "tctsa_board_home".equals(mainjump)) {
            currentqFilter = currentqFilter.and(orgsFilter);
            previousqFilter = previousqFilter.and(orgsFilter);
        }

        // Both queries add LevytypeHelper's levy-type condition. The current collection is reused
        // for three of the four bucket maps below.
        DynamicObjectCollection currenttjsjbInfos = QueryServiceHelper.query("tctb_tjsjb", "id,org,skssqq,skssqz,taxtype,bqybtse", new QFilter[]{currentqFilter.and(LevytypeHelper.getLevytype())});
        DynamicObjectCollection previoustjsjbInfos = QueryServiceHelper.query("tctb_tjsjb", "id,org,skssqq,skssqz,taxtype,bqybtse", new QFilter[]{previousqFilter.and(LevytypeHelper.getLevytype())});
        // Each id map collects, per "yyyy-MM" key, the ids of the rows summed into the matching
        // amount map.
        Map<String, List<Long>> currentpkids = new HashMap<>(32);
        Map<String, List<Long>> tongbiCurrentpkids = new HashMap<>(32);
        Map<String, List<Long>> previouspkids = new HashMap<>(32);
        Map<String, List<Long>> trendAllpkids = new HashMap<>(32);
        // Every call buckets by skssqz, so a row counts in the month its period ends, and only if
        // that month is a key of the target map. For example, a row with skssqz in 2023-03 feeds
        // "2023-03" of the trend-all map but is skipped by a six-month map that starts in 2023-07.
        setAmount(currentAmountMap, currenttjsjbInfos, currentpkids, "skssqz", "bqybtse", "id");
        setAmount(tongbiCurrentAmountMap, currenttjsjbInfos, tongbiCurrentpkids, "skssqz", "bqybtse", "id");
        setAmount(previousAmountMap, previoustjsjbInfos, previouspkids, "skssqz", "bqybtse", "id");
        setAmount(trendAllcurrentAmountMap, currenttjsjbInfos, trendAllpkids, "skssqz", "bqybtse", "id");
        // The entity id decides which chart drawChart renders.
        String entityId = view.getEntityId();
        drawChart(currentAmountMap, tongbiCurrentAmountMap, previousAmountMap, entityId, jumpFlag, endDate, currentpkids, tongbiCurrentpkids, previouspkids, trendAllpkids, trendAllcurrentAmountMap, view, pageCacheInput);
    }

    /**
     * Example: same year, not a jump, range 2023-01 to 2023-12. That span is not short, so the
     * start becomes the first day of the month five before the end month, 2023-07-01, giving six
     * buckets from July to December. In a cross-year jump, the start is January 1 of the end
     * date's year.
     */
    private static Date getTongbiStart(Date startDate, Date endDate, Boolean jumpFlag) {
        if (DateUtils.getYearOfDate(startDate) == DateUtils.getYearOfDate(endDate)) {
            //同年
            if (jumpFlag) {
                //跳转进入时 同比是和查询起始日的同比
                return startDate;
            } else {
                Boolean isLess6 = isLessSixMonth(startDate, endDate);
                if (isLess6) {
                    //如果同年起始日期与截止日期差距小于等于6个月 取去年的同一个时间段
                    return startDate;
                } else {
                    //否则取基准日期前6个月的第一天
                    return DateUtils.getFirstDateOfMonth(DateUtils.addMonth(endDate, -5));
                }
            }
        } else {
            //跨年
            if (jumpFlag) {
                //跳转进入时 同比从基准日期所在年的1月1日开始
                return DateUtils.getFirstDateOfYear(endDate);
            } else {
                //否则判断基准日期所在年的1月1日与基准日期是否大于等于6个月
                Boolean isLess6 = isLessSixMonth(DateUtils.getFirstDateOfYear(endDate), endDate);
                if (isLess6) {
                    //如果差距小于等于6个月 从每年1月1号开始
                    return DateUtils.getFirstDateOfYear(endDate);
                } else {
                    //否则取基准日期前6个月的第一天
                    return DateUtils.getFirstDateOfMonth(DateUtils.addMonth(endDate, -5));
                }
            }
        }
    }

    /**
     * Returns true when getMonthDiff gives 5 or less. If January to June counts as 5, a
     * six-calendar-month range still counts as short.
     */
    public static Boolean isLessSixMonth(Date startDate, Date endDate) {
        //起始日期和截止日期相差的月数
        int month = DateUtils.getMonthDiff(startDate, endDate);
        return month <= 5;
    }

    /**
     * @param currentAmountMap 当期缴纳税额
     * @param tongbiCurrentAmountMap 当期同比缴纳税额
     * @param previousAmountMap 同比去年缴纳税额
     * @param trendAllcurrentAmountMap 所选区间当期缴纳税额
     * @param entityId 单据id
     * @param jumpFlag 是否跳转打开
     * @param endDate 结束日期
     * @param currentpkids 当期缴纳税额对应的单据id
     * @param tongbiCurrentpkids 当期同比缴纳税额对应的单据id
     * @param previouspkids 同比去年缴纳税额对应的单据id
     * @param trendAllpkids 所选区间当期缴纳税额对应的单据id
     * @param view 当前页面
     * @param pageCacheInput 缓存
     */
    private static void drawChart(Map<String, BigDecimal> currentAmountMap, Map<String, BigDecimal> tongbiCurrentAmountMap, Map<String, BigDecimal> previousAmountMap, String entityId,
                                  Boolean jumpFlag, Date endDate, Map<String, List<Long>> currentpkids, Map<String, List<Long>> tongbiCurrentpkids, Map<String, List<Long>> previouspkids, Map<String, List<Long>> trendAllpkids, Map<String, BigDecimal> trendAllcurrentAmountMap, IFormView view, IPageCache pageCacheInput) {
        // Each id map is stored as JSON under its own key, or null when empty, so the ids behind
        // each month can be read back from the page cache after the chart is drawn.
        pageCacheInput.put("currentpagecache", EmptyCheckUtils.isEmpty(currentpkids) ? null : SerializationUtils.toJsonString(currentpkids));
        pageCacheInput.put("previouspagecache", EmptyCheckUtils.isEmpty(previouspkids) ? null : SerializationUtils.toJsonString(previouspkids));
        pageCacheInput.put("trendAllpagecache", EmptyCheckUtils.isEmpty(trendAllpkids) ? null : SerializationUtils.toJsonString(trendAllpkids));
        pageCacheInput.put("tongbiCurrentpagecache", EmptyCheckUtils.isEmpty(tongbiCurrentpkids) ? null : SerializationUtils.toJsonString(tongbiCurrentpkids));

        // Jump mode shows closeflex and hides detailsflex; otherwise the reverse.
        if (jumpFlag) {
            //跳转进入 隐藏详情
            view.setVisible(false, "detailsflex");
            view.setVisible(true, "closeflex");
        } else {
            //非跳转进入 不隐藏详情
            view.setVisible(true, "detailsflex");
            view.setVisible(false, "closeflex");
        }
        // These lists stay empty when entityId matches neither chart entity, and then nothing is
        // drawn.
        List<String> categorys = new ArrayList<>(256);
        List<BigDecimal> currentValues = new ArrayList<>(256);
        List<BigDecimal> previousValues = new ArrayList<>(256);

        // A jump-mode trend plots the whole selected range. A non-jump trend plots
        // currentAmountMap, which is the whole range when it spans six months or less and
        // otherwise its last six months. Tongbi uses the tongbi maps in both modes, because their
        // start already depends on jumpFlag.
        if (jumpFlag) {
            if (TREND.equalsIgnoreCase(entityId)) {
                categorys = trendAllcurrentAmountMap.entrySet().stream().map(e -> e.getKey()).collect(Collectors.toList());
                // Amounts are divided by 10000 to 2 decimals, half up, for the 万元 axis, e.g.
                // 123456.78 becomes 12.35. Values follow the same LinkedHashMap order as the
                // categories, so each stays paired with its month.
                currentValues = trendAllcurrentAmountMap.entrySet().stream().map(e -> e.getValue().divide(BigDecimal.valueOf(10000), 2, RoundingMode.HALF_UP)).collect(Collectors.toList());
            } else if (TONGBI.equalsIgnoreCase(entityId)) {
                categorys = tongbiCurrentAmountMap.entrySet().stream().map(e -> e.getKey()).collect(Collectors.toList());
                currentValues = tongbiCurrentAmountMap.entrySet().stream().map(e -> e.getValue().divide(BigDecimal.valueOf(10000), 2, RoundingMode.HALF_UP)).collect(Collectors.toList());
                // The previous-year map spans the same number of months one year earlier, so
                // previousValues at index i is the same calendar month one year before
                // currentValues at index i.
                previousValues = previousAmountMap.entrySet().stream().map(e -> e.getValue().divide(BigDecimal.valueOf(10000), 2, RoundingMode.HALF_UP)).collect(Collectors.toList());
            }
        } else {
            if (TREND.equalsIgnoreCase(entityId)) {
                categorys = currentAmountMap.entrySet().stream().map(e -> e.getKey()).collect(Collectors.toList());
                currentValues = currentAmountMap.entrySet().stream().map(e -> e.getValue().divide(BigDecimal.valueOf(10000), 2, RoundingMode.HALF_UP)).collect(Collectors.toList());

            } else if (TONGBI.equalsIgnoreCase(entityId)) {
                categorys = tongbiCurrentAmountMap.entrySet().stream().map(e -> e.getKey()).collect(Collectors.toList());
                currentValues = tongbiCurrentAmountMap.entrySet().stream().map(e -> e.getValue().divide(BigDecimal.valueOf(10000), 2, RoundingMode.HALF_UP)).collect(Collectors.toList());
                previousValues = previousAmountMap.entrySet().stream().map(e -> e.getValue().divide(BigDecimal.valueOf(10000), 2, RoundingMode.HALF_UP)).collect(Collectors.toList());
            }
        }

        if (TREND.equalsIgnoreCase(entityId)) {

            PointLineChart chart = view.getControl(POINTLINECHARTAP);
            // Existing data is cleared before the new axis and series are added.
            chart.clearData();

            // The x-axis categories are the raw "yyyy-MM" keys.
            Axis xAxis = createCategoryAxis(chart, "");
            xAxis.setCategorys(categorys);
            // 折线
            createLine(chart, currentValues);
            // The legend is hidden, so these alignment settings have no visible effect unless
            // setShowLegend is switched on.
            chart.setLegendAlign(XAlign.right, YAlign.top);
            chart.setLegendVertical(false);
            chart.setShowLegend(false);
            chart.setMargin(Position.right,POSITION_VALUE);
            chart.setMargin(Position.top,POSITION_VALUE);
            chart.setMargin(Position.left,POSITION_VALUE);
            chart.setName(new LocaleString(ResManager.loadKDString("", "SingleOrgTrendOrTBHelper_2", "taxc-tctsa-business", new Object[0])));
            chart.setTitleAlign(XAlign.left, YAlign.top);
            chart.refresh();

        } else if (TONGBI.equalsIgnoreCase(entityId)) {
            HistogramChart customchart = view.getControl(HISTOGRAMCHARTAP);
            // 创建数值轴
            Axis yAxis = createValueAxis(customchart, ResManager.loadKDString("(万元)", "SingleOrgTrendOrTBHelper_0", "taxc-tctsa-business", new Object[0]), false);
            Map<String, Object> splitLine = new HashMap<>(8);
            Map<String, Object> lineStyle = new HashMap<>(8);
            lineStyle.put("type", "dotted"); // 设置为虚线样式
            lineStyle.put("color", "#E2E2E2"); // 设置线条颜色
            splitLine.put("lineStyle", lineStyle);
            // Dotted light-grey split lines, the same style as on the trend chart's value axis.
            yAxis.setPropValue("splitLine", splitLine);
            // 创建分类轴
            List<String> newCategorys = categorys.stream().map(s -> String.format(ResManager.loadKDString("%s月份", "SingleOrgTrendOrTBHelper_3", "taxc-tctsa-business", new Object[0]), Integer.valueOf(s.substring(5, 7)))).collect(Collectors.toList());
            createCategoryAxis(customchart, "", newCategorys, true);

            //取截止日期所在年份及上一年作为系列名称
            // 创建数据系列
            int year = DateUtils.getYearOfDate(endDate);
            // Series names come from the end date's year and the year before, e.g. 2023年 and
            // 2022年.
            String yearName = String.format(ResManager.loadKDString("%s年", "SingleOrgTrendOrTBHelper_4", "taxc-tctsa-business", new Object[0]), year);
            String previousYearName = String.format(ResManager.loadKDString("%s年", "SingleOrgTrendOrTBHelper_4", "taxc-tctsa-business", new Object[0]), year - 1);
            // The previous-year bars are created first with isyear "1" (teal gradient), then the
            // current-year bars with "2" (blue gradient); this order sets their order in the
            // chart.
            createHistogramSeries(customchart, previousYearName, previousValues.toArray(new Number[]{}), "1");

            createHistogramSeries(customchart, yearName, currentValues.toArray(new Number[]{}), "2");

            //同比增长画线，写到数组里，画折线图 data是bigdecimal类型
            List<BigDecimal> growthList = new ArrayList<>(256);
            // i walks previousValues in step with currentValues.
            int i = 0;
            for (BigDecimal current : currentValues) {
                // Growth is (current − previous) / previous to 4 decimals, computed on the already
                // rounded 万元 values. For example, 12.00 against 10.00 gives 0.2000, plotted as
                // 20.0000 after the multiplication below.
                BigDecimal growthBigDecimal = BigDecimalUtil.divideObject(BigDecimalUtil.subtractObject(current, previousValues.get(i)), previousValues.get(i), 4, BigDecimal.ROUND_HALF_UP);
                // When divideObject yields null, the month is plotted as 0 instead of leaving a
                // gap.
                if (growthBigDecimal == null) {
                    growthBigDecimal = BigDecimal.ZERO;
                }
                growthList.add(growthBigDecimal.multiply(new BigDecimal(100)));
                i++;
            }
            // The growth line is drawn on the histogram itself, in the same chart as the bars.
            createLineSeries(customchart, ResManager.loadKDString("同比增长(%)", "SingleOrgTrendOrTBHelper_6", "taxc-tctsa-business", new Object[0]), growthList, "#F57582");

            customchart.setName(new LocaleString(""));
            customchart.setLegendAlign(XAlign.right, YAlign.top);
            // Padding around the legend, set in the order top, right, bottom, left.
            customchart.setLegendPropValue("padding", new Integer[]{0, 30, 0, 35});
            customchart.setMargin(Position.right, POSITION_VALUE);
            customchart.setMargin(Position.top, POSITION_VALUE);
            customchart.setMargin(Position.left,POSITION_VALUE);
            // The histogram shows its legend and tooltip, unlike the trend chart, which hides its
            // legend.
            customchart.setShowLegend(true);
            customchart.setShowTooltip(true);
            //设置是否竖放，竖放那一个序列的图例会到下面去
            customchart.setLegendVertical(false);

            customchart.refresh();
        }
    }

    /**
     * 获取多选的类型ID，如果为空全选
     */
    private static List<Long> getFinalTypeList(IFormView view) {
        // Reads the taxtype multi-select from the parent view's model and takes each entry's
        // fbasedataid id, with duplicates removed.
        DynamicObjectCollection dynamicObjects = (DynamicObjectCollection) view.getParentView().getModel().getValue("taxtype");
        List<Long> finalTypeList = dynamicObjects.stream().map(v -> v.getDynamicObject("fbasedataid").getLong("id")).distinct().collect(Collectors.toList());
        // With no selection, every tax type id from TctsaSysTaxTypeEnum is used.
        if (finalTypeList.size() == 0) {
            finalTypeList = TctsaSysTaxTypeEnum.getTypeIdList();
        }
        return finalTypeList;
    }

    /**
     * Growth-rate line series added to the histogram.
     */
    private static void createLineSeries(HistogramChart customchart, String name, List<BigDecimal> values, String color) {
        LineSeries lineSeries = customchart.createLineSeries(name);
        lineSeries.setItemColor(color);
        lineSeries.setData(values.toArray(new Number[]{}));
    }


    public static Date getStartDate(IFormView view) {
        // The start is moved to the first day of its month, so whole months are queried.
        return DateUtils.getFirstDateOfMonth((Date) view.getParentView().getModel().getValue("startdate"));
    }

    public static Date getEndDate(IFormView view) {
        // The end is moved to the last day of its month through getLastDateOfMonth2.
        return DateUtils.getLastDateOfMonth2((Date) view.getParentView().getModel().getValue("enddate"));
    }

    public static List<Long> getOrgIds(IFormView view) {
        // The organization comes from the parent view's org field.
        Long orgid = ((DynamicObject) view.getParentView().getModel().getValue("org")).getLong("id");
        List<Long> orgs = new ArrayList<>(16);

        Boolean isentity = false;
        // getEntity returns a map holding either a notice key or an isentity key.
        Map entity = getEntity(orgid, view);
        if (EmptyCheckUtils.isNotEmpty(entity)) {
            Object notice = entity.get("notice");
            // Any notice entry, which getEntity adds only when no tax record exists and after it
            // has already shown an error, makes this method return null; showForm then passes null
            // as orgList.
            if (notice != null) {
                return null;
            }
            isentity = (Boolean) entity.get("isentity");
        }

        List<Long> subOrgIds = new ArrayList<>(16);
        // For a non-taxpayer organization, its subordinate tax organizations are collected
        // instead.
        if (isentity == false) {
            //如果非纳税组织，取该组织下的所有纳税主体
            subOrgIds = getSubOrgIds(orgid);
        }
        // A taxpayer organization is used alone. Otherwise the subordinate list must not be empty,
        // or a KDBizException aborts the call.
        if (isentity) {
            orgs.add(orgid);
        } else {
            orgs.addAll(subOrgIds);
            if (orgs.size() == 0) {
                throw new KDBizException(ResManager.loadKDString("该虚体组织下无有效的纳税主体。", "SingleOrgTrendOrTBHelper_13", "taxc-tctsa-business", new Object[0]));
            }
        }
        return orgs;
    }


    /**
     * Value axis for the histogram, on x or y: name gap 5, name padding, ticks hidden and a grey
     * axis line.
     */
    private static Axis createValueAxis(HistogramChart histogramChart, String name, boolean isX) {
        Axis axis = null;
        if (isX) {
            axis = histogramChart.createXAxis(name, AxisType.value);
        } else {
            axis = histogramChart.createYAxis(name, AxisType.value);
        }
        axis.setPropValue("nameGap", "5");
        Map map = new HashMap<>(8);
        int[] padding = { 0, 0, 2, -20 };
        map.put("padding", padding);
        axis.setPropValue("nameTextStyle", map);

        Map<String, Object> axisTick = new HashMap<>(8);
        axisTick.put("interval", 0);
        axisTick.put("show", false);
        axis.setPropValue("axisTick", axisTick);

        setLineColor(axis,"#999999");
        return axis;
    }


    /**
     * Category axis for the histogram. It sets the category labels, hides ticks, colours the split
     * lines and turns on the chart's tooltip.
     */
    private static Axis createCategoryAxis(HistogramChart histogramChart, String name, List<String> dimensions, boolean isX) {
        Axis axis = null;
        if (isX) {
            axis = histogramChart.createXAxis(name, AxisType.category);
        } else {
            axis = histogramChart.createYAxis(name, AxisType.category);
        }
        axis.setCategorys(dimensions);
        Map<String, Object> axisTick = new HashMap<>(8);
        axisTick.put("show", Boolean.FALSE);
        axis.setPropValue("axisTick", axisTick);
        Map<String, Object> splitLine = new HashMap<>(8);
        Map<String, Object> lineStyle = new HashMap<>(8);
        lineStyle.put("color", "#E2E2E2");
        splitLine.put("lineStyle", lineStyle);
        axis.setPropValue("splitLine", splitLine);

        Map map = new HashMap<>(8);
        int[] padding = { 0, 0, -25, -35 };
        map.put("padding", padding);
        axis.setPropValue("nameTextStyle", map);

        histogramChart.setShowTooltip(true);
        setLineColor(axis,"#999999");

        return axis;
    }

    /**
     * Looks up the tax main record of the organization through
     * TaxcMainServiceHelper.getTaxcMainByMore.
     */
    private static Map getEntity(Long orgid, IFormView view) {
        Map noticeMap = new HashMap<>(8);
        DynamicObject taxmain = TaxcMainServiceHelper.getTaxcMainByMore(orgid);
        // With no record, both charts and the related panels are hidden and an error naming the
        // organization is shown. The notice value is false, but the caller checks only that the
        // key is present.
        if (taxmain == null) {
            String orgname = OrgUtils.getOrgNameById(String.valueOf(orgid));
            noticeMap.put("notice", false);

            view.setVisible(Boolean.FALSE, POINTLINECHARTAP, HISTOGRAMCHARTAP, "querydetails", "flexpanelap1" ,"close1","close");
            view.showErrorNotification(String.format(ResManager.loadKDString("请在基础资料-税务组织管理-税务信息维护税务组织“%s”信息。", "SingleOrgTrendOrTBHelper_14", "taxc-tctsa-business", new Object[0]), orgname));
            return noticeMap;
        } else {
            Boolean isentity = taxmain.getBoolean("taxorg.istaxpayer");
            // An empty istaxpayer value counts as a taxpayer.
            isentity = EmptyCheckUtils.isEmpty(isentity) ? Boolean.TRUE : isentity;
            noticeMap.put("isentity", isentity);
            return noticeMap;
        }
    }

    /**
     * Returns the organizations under orgid for the TAX organization function, with true passed as
     * the last argument.
     */
    private static List<Long> getSubOrgIds(Long orgid) {
        List<Long> orgList = Collections.singletonList(orgid);
        return OrgUnitServiceHelper.getAllSubordinateOrgs(OrgFuncEnum.TAX.getNumber(), orgList, true);
    }

    /**
     * isyear "1" gets the teal gradient and any other value the blue one.
     */
    private static void createHistogramSeries(HistogramChart histogramChart, String name, Number[] values, String isyear) {
        BarSeries barSeries = histogramChart.createSeries(name);
        barSeries.setBarWidth("25px");
        Label label = new Label();
        label.setPosition(Position.insideBottom);
        label.setShow(false);
        barSeries.setLabel(label);

        Map map = new HashMap<>(8);
        Map normap = new HashMap<>(8);
        // The colour values are script strings that build an echarts LinearGradient, not plain
        // colour codes.
        map.put("color", "1".equals(isyear) ? "new echarts.graphic.LinearGradient(0, 0, 0, 1, [{\"offset\": 0,\"color\": '#6DDBDC'}, {\"offset\": 1, \"color\": '#5CC0DA'}])"
                : "new echarts.graphic.LinearGradient(0, 0, 0, 1, [{\"offset\": 0,\"color\": '#7DBFFF'}, {\"offset\": 1, \"color\": '#568DFF'}])");
        normap.put("normal", map);
        barSeries.setPropValue("itemStyle", normap);
        ArrayList list = new ArrayList<String>();
        list.add("itemStyle");
        list.add("normal");
        list.add("color");
        // The path itemStyle, normal, color is registered through addFuncPath, which points at the
        // script strings stored there.
        barSeries.addFuncPath(list);
        barSeries.setLabel(null);

        Map<String, Object> dataLabels = Maps.newHashMap();
        // Data labels are formatted with one decimal.
        dataLabels.put("format", "{point.y:.1f}");
        barSeries.setPropValue("dataLabels", dataLabels);
        barSeries.setData(values);
        barSeries.setAnimationDuration(2000);
    }

    /**
     * X axis for the trend chart, with its name centred and placed at the bottom.
     */
    private static Axis createCategoryAxis(PointLineChart pointLineChart, String name) {
        Axis axis = pointLineChart.createXAxis(name, AxisType.category);
        axis.setPropValue("nameLocation", "center");
        axis.setPropValue("position", "bottom");
        Map<String, Object> axisTick = new HashMap<>(8);
        axisTick.put("interval", 0);
        axisTick.put("show", false);
        axis.setPropValue("axisTick", axisTick);
        axis.setPropValue("nameGap", "5");
        Map map = new HashMap<>(8);
        int[] padding = { 0, 0, 0, 0 };
        map.put("padding", padding);
        axis.setPropValue("nameTextStyle", map);
        setLineColor(axis,"#999999");
        return axis;
    }


    /**
     * Sets axisLine.lineStyle.color; every axis builder here calls it with #999999.
     */
    private static void setLineColor(Axis axis,String color){
        Map<String, Object> axisLineMap = new HashMap<>(8);
        Map<String, Object> lineStyleMap = new HashMap<>(8);
        lineStyleMap.put("color",color);
        axisLineMap.put("lineStyle",lineStyleMap);
        axis.setPropValue("axisLine",axisLineMap);
    }







    /**
     * Adds a value axis titled with the RMB_UNIT label, then a single 纳税总额 line series with the
     * given values.
     */
    private static void createLine(PointLineChart chart, List<BigDecimal> outputValues) {

        // 创建数值轴
        createValueAxis(chart, RMB_UNIT.get("3"));

        // 创建纳税总额折线
        createLineSeries(chart, ResManager.loadKDString("纳税总额", "SingleOrgTrendOrTBHelper_9", "taxc-tctsa-business", new Object[0]), outputValues, "#9EB8FF");
    }

    /**
     * Line series for the point-line chart, drawn in the given colour.
     */
    public static void createLineSeries(PointLineChart pointLineChart, String name, List<BigDecimal> values, String color) {
        LineSeries lineSeries = pointLineChart.createLineSeries(name);

        lineSeries.setItemColor(color);
        lineSeries.setData(values.toArray(new Number[]{}));

    }


    /**
     * Y value axis for the trend chart, with dotted split lines and hidden ticks; it also turns on
     * the chart's tooltip.
     */
    private static Axis createValueAxis(PointLineChart pointLineChart, String name) {
        Axis axis = pointLineChart.createYAxis(name, AxisType.value);
        Map<String, Object> splitLine = Maps.newHashMap();
        Map<String, Object> lineStyle = Maps.newHashMap();
        lineStyle.put("type", "dotted"); // 设置为虚线样式
        lineStyle.put("color", "#E2E2E2"); // 设置线条颜色
        splitLine.put("lineStyle", lineStyle);
        axis.setPropValue("splitLine", splitLine);

        Map map = new HashMap<>(8);
        int[] padding = { 0, 0, 2, -20 };
        map.put("padding", padding);
        axis.setPropValue("nameTextStyle", map);

        Map<String, Object> axisTick = new HashMap<>(8);
        axisTick.put("interval", 0);
        axisTick.put("show", false);
        axis.setPropValue("axisTick", axisTick);
        setLineColor(axis,"#999999");
        pointLineChart.setShowTooltip(true);

        return axis;
    }


    /**
     * 计算金额
     */
    private static void setAmount(Map<String, BigDecimal> amountMap, DynamicObjectCollection resultCol, Map<String, List<Long>> pkids, String periodField, String amountField, String idField) {
        // Each row is bucketed by the "yyyy-MM" form of its period field.
        for (DynamicObject object : resultCol) {
            BigDecimal amount = object.getBigDecimal(amountField);
            Date invoiceDate = object.getDate(periodField);
            String dateStr = DateUtils.format(invoiceDate, "yyyy-MM");
            Long id = object.getLong(idField);
            // Rows whose month is not a key are ignored, so the map's keys define the window. A
            // matching row adds its amount and appends its id, and the id list keeps the query
            // order.
            if (amountMap.containsKey(dateStr)) {
                // A new list is created on a month's first hit and stored back by the put below.
                List<Long> ids = pkids.getOrDefault(dateStr, new ArrayList<Long>());
                BigDecimal newAmount = amountMap.get(dateStr).add(amount);
                // The running total is rounded to 2 decimals after each addition.
                amountMap.put(dateStr, newAmount.setScale(2, BigDecimal.ROUND_HALF_UP));
                ids.add(id);
                pkids.put(dateStr, ids);
            }
        }
    }

    /**
     * 初始化区间段金额map
     */
    private static Map<String, BigDecimal> initAmountMap(Date startDate, Date endDate) {
        // One zero entry is created per month from getMonthBetween, in its order. LinkedHashMap
        // keeps that order for the chart categories, and months without rows stay at zero.
        List<String> monthList = DateUtils.getMonthBetween(startDate, endDate);
        Map<String, BigDecimal> amountMap = new LinkedHashMap<>(monthList.size());
        for (String month : monthList) {
            amountMap.put(month, BigDecimal.ZERO);
        }
        return amountMap;
    }

    /**
     * The start condition is built first; if either date is empty, a KDBizException reports an
     * invalid query range.
     */
    private static QFilter getQFilter(Date startdate, Date enddate) {
        QFilter qFilter = new QFilter("skssqq", ">=", startdate);
        // The end condition is used only when both dates are present.
        if (!EmptyCheckUtils.isEmpty(startdate) && !EmptyCheckUtils.isEmpty(enddate)) {
            QFilter endFilter = new QFilter("skssqz", "<=", enddate);
            qFilter.and(endFilter);
        } else {
            throw new KDBizException(ResManager.loadKDString("查询范围不正确。", "SingleOrgTrendOrTBHelper_10", "taxc-tctsa-business", new Object[0]));
        }
        return qFilter;
    }


    /**
     * Opens the given form as a 960 by 500 pixel modal and passes it the parent view's query
     * settings.
     */
    public static void showForm(String entityId, IFormView view) {
        FormShowParameter parameter = new FormShowParameter();
        parameter.setFormId(entityId);
        //页面大小
        StyleCss sc = new StyleCss();
        sc.setHeight("500px");
        sc.setWidth("960px");
        parameter.getOpenStyle().setInlineStyleCss(sc);
        Map<String, Object> customParams = new HashMap<>(8);
        // jump "1" marks the opened form as entered by a jump.
        customParams.put("jump", "1");
        customParams.put("startdate", getStartDate(view));
        String parentid = view.getParentView().getEntityId();
        // initTrendOrTBControl applies the organization filter only when this parent id is
        // tctsa_single_analysis or tctsa_board_home.
        customParams.put("mainjump", parentid);
        customParams.put("enddate", getEndDate(view));
        customParams.put("typeList", getFinalTypeList(view));
        // getOrgIds may return null here or throw before the form opens.
        customParams.put("orgList", getOrgIds(view));
        parameter.setCustomParams(customParams);
        // The caption is the tongbi title only for an exact match with TONGBI; any other id gets
        // the trend title.
        parameter.setCaption(TONGBI.equals(entityId) ? ResManager.loadKDString("税金同比分析", "SingleOrgTrendOrTBHelper_11", "taxc-tctsa-business", new Object[0]) : ResManager.loadKDString("税金趋势分析", "SingleOrgTrendOrTBHelper_12", "taxc-tctsa-business", new Object[0]));
        parameter.getOpenStyle().setShowType(ShowType.Modal);
        view.showForm(parameter);
    }


    public static void openTjsjReport(List<Long> pkids, IFormView view) {
        // A null or empty id list opens nothing.
        if (EmptyCheckUtils.isEmpty(pkids)) {
            return;
        }
        ReportShowParameter reportShowParameter = new ReportShowParameter();
        // The report's page id is the current page id with a fixed suffix.
        reportShowParameter.setPageId(view.getPageId() + "abcd");
        reportShowParameter.setFormId("tctsa_statistics_detail");

        // The row ids go to tctsa_statistics_detail as the custom parameter "ids", and the report
        // opens in a new main tab.
        reportShowParameter.setCustomParam("ids", pkids);  // 传递参数ID列表
        reportShowParameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
        view.showForm(reportShowParameter);
    }
}
