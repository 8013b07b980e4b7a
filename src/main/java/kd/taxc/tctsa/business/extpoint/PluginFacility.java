/*
 * Runs an optional extension plugin: it loads one enabled, status-C config from
 * tctsa_tjsjb_plugin_conf whose type equals the enum's method name, instantiates the configured
 * class by reflection, invokes that method with args, and returns the config only if the call
 * finishes.
 */
package kd.taxc.tctsa.business.extpoint;

import java.lang.reflect.Method;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.util.ExceptionUtils;
import kd.taxc.tctsa.common.enums.PluginMethodEnum;

public class PluginFacility {
	private static final Log logger = LogFactory.getLog(PluginFacility.class);
	/**
	 * 执行插件方法，插件会执行 type与参数pluginMethodEnum匹配的方法
	 * 参数中的...Object可以根据 pluginMethodEnum获取各种对象
	 * @param pluginMethodEnum
	 * @param args
	 */
	public static DynamicObject runPluginMethod(PluginMethodEnum pluginMethodEnum, Object... args){
		if(pluginMethodEnum == null) {
			return null;
		}
		QFilter filter = new QFilter("status", "=", "C").and("type", "=", pluginMethodEnum.getMethodName())
				.and("enable", "=", "1");
		DynamicObject config = BusinessDataServiceHelper.loadSingle("tctsa_tjsjb_plugin_conf", filter.toArray());
		if(config == null) {
			return null;
		}
		try {
			String classname = config.getString("classname");
			Class<? extends ExtpointPlugin> aClass = (Class<? extends ExtpointPlugin>) Class.forName(classname);
			// getDeclaredMethod sees only methods declared on the class itself, not inherited
			// interface defaults, so the plugin class must declare the method.
			Method method = aClass.getDeclaredMethod(pluginMethodEnum.getMethodName(), pluginMethodEnum.getParameterTypes());
			method.invoke(aClass.newInstance(), args);
		} catch (Exception e) {
			String exceptionStackTraceMessage = ExceptionUtils.getExceptionStackTraceMessage(e);
			logger.error("执行拓展插件出现异常:" + exceptionStackTraceMessage);
			return null;
		}
		return config;
	}

}
