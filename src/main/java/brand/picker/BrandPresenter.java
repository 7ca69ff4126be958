/*
 * User actions the brand picker view forwards to its presenter.
 */
package brand.picker;

/**
 * 品牌车型的Presenter接口
 */
public interface BrandPresenter
{
    void reload();

    void expandSerial(int groupPosition, String serialId);

    void selectBrand(String brandId);
}
