package com.melvodor.lobi.sdk.chat.activity.group;

import com.melvodor.lobi.libnakamap.utils.TutorialUtil;

/**
 * After the private group tutorial, moves to the community page and shows the public group
 * tutorial.
 */
final class PrivateGroupTutorialDismissListener implements
        TutorialUtil.CommonTutorial.Tutorial.OnDismissListener {
    final GroupListActivity activity;
    final TutorialUtil.CommonTutorial.Tutorial next;

    PrivateGroupTutorialDismissListener(GroupListActivity activity,
            TutorialUtil.CommonTutorial.Tutorial next) {
        this.activity = activity;
        this.next = next;
    }

    @Override
    public void onDismiss() {
        activity.viewPager.setCurrentItem(1);
        next.display();
    }
}
