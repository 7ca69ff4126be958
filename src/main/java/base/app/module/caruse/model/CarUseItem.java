package base.app.module.caruse.model;

/**
 * One card of the car-use list. The viewType picks the card's row: -1 the box's controls, -2 the
 * status tags, anything else a service card.
 */
public class CarUseItem {
    public int viewType;
}
