/*
 * Supplies BaseActivity with layout id 0 and a createViews that does nothing.
 */
package jy.jlishop.manage.activity.product;

import jy.jlishop.manage.activity.BaseActivity;

public class ProductDetailsActivity extends BaseActivity {
    @Override
    protected int requestContentLayout() {
        return 0;
    }

    @Override
    protected void createViews() {

    }
}
