package app.common.base.util.model;

import base.app.module.caruse.model.CarUseItem;

/**
 * A module of the car-use answer that shows as one card of the car-use list.
 */
public class BaseModuleBean extends CarUseItem {
}
