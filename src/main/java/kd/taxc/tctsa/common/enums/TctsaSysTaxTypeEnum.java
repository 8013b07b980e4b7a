/*
 * Fixed tax types with the ids they carry in the tax type base data, plus a way to list every id
 * at once.
 */
package kd.taxc.tctsa.common.enums;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The tax types preset in the system's tax type base data, with their ids.
 */
public enum TctsaSysTaxTypeEnum {
    ZZS(1L),      // 增值税
    XFS(2L),      // 消费税
    QYSDS(3L),    // 企业所得税
    GRSDS(4L),    // 个人所得税
    CSWHJSS(5L),  // 城市维护建设税
    JYFFJ(6L),    // 教育费附加
    DFJYFJ(7L),   // 地方教育附加
    YHS(8L),      // 印花税
    FCS(9L),      // 房产税
    CZTDSYS(10L), // 城镇土地使用税
    TDZZS(11L),   // 土地增值税
    CCS(12L),     // 车船税
    ZYS(13L),     // 资源税
    QS(14L),      // 契税
    HJBHS(15L);   // 环境保护税

    /**
     * A boxed Long, so compare ids with equals rather than ==.
     */
    private final Long id;

    TctsaSysTaxTypeEnum(Long id) {
        this.id = id;
    }

    /**
     * Ids come in declaration order, 1L through 15L; each call builds a new list.
     */
    public static List<Long> getTypeIdList() {
        return Arrays.stream(values()).map(type -> type.id).collect(Collectors.toList());
    }
}
