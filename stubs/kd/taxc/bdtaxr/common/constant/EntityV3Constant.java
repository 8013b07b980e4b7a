// Stand-in for the tax base module's EntityV3Constant: the entities whose data sources are chosen by
// column dimension members. The tax base module fills it; here it starts empty and the host puts names in.
package kd.taxc.bdtaxr.common.constant;

import java.util.HashMap;
import java.util.Map;

public class EntityV3Constant {

    public static final Map<String, String> ENTITY_V3 = new HashMap<>();
}
