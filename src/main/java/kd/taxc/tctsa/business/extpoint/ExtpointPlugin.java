package kd.taxc.tctsa.business.extpoint;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * Both hooks default to no-ops, so an implementation overrides only the ones it needs.
 */
public interface ExtpointPlugin {

	/**
	 *
	 * @param entityName 实体标识
	 * @param dyosBeforeSave 插件中实体的属性值未加载时为保存前，已加载即为保存后
	 */
	default void beforeSave(String entityName, List<DynamicObject> dyosBeforeSave) {

	}

	/**
	 *
	 * @param msgBody 消息体
	 * @param messageId 消息id
	 */
	default void onMessage(String msgBody, String messageId) {

	}

}
