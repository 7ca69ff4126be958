/*
 * Empty interface adding nothing to PageView; implementers only carry the type.
 */
package app.login.ui.view;

import login.view.contract.PageView;

public interface PlainNoticeView extends PageView {
}
