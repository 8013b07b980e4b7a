// Stand-in for the tax base module's MessageSceneType: the topics of overseas and accrual messages.
package kd.taxc.bdtaxr.common.mq.oversea;

public enum MessageSceneType {
    OVERSEADRAFT, ACCRUALDRAFT, OVERSEAPAYFUND
}
