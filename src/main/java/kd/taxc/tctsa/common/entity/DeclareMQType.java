/*
 * Three topic names that a write-back message can carry in its topic field.
 */
package kd.taxc.tctsa.common.entity;

/**
 * Topics of the declaration, payment and tax refund messages.
 */
public enum DeclareMQType {
    DECLARE, PAY, TAX_REFUND
}
