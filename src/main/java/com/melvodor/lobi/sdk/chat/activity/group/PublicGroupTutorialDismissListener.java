package com.melvodor.lobi.sdk.chat.activity.group;

import com.melvodor.lobi.libnakamap.utils.TutorialUtil;

/**
 * After the public group tutorial, shows the next one (the account switch tutorial).
 */
final class PublicGroupTutorialDismissListener implements
        TutorialUtil.CommonTutorial.Tutorial.OnDismissListener {
    final TutorialUtil.CommonTutorial.Tutorial next;

    PublicGroupTutorialDismissListener(GroupListActivity activity,
            TutorialUtil.CommonTutorial.Tutorial next) {
        this.next = next;
    }

    @Override
    public void onDismiss() {
        next.display();
    }
}
