/*
 * Runs when the last tutorial step closes. It marks the chain as shown, notifies the community
 * page if it is the current page, and clears the chain flag so showTutorialChain no longer
 * refuses.
 */
package com.melvodor.lobi.sdk.chat.activity.group;

import com.melvodor.lobi.libnakamap.utils.TutorialUtil;
import com.melvodor.lobi.sdk.chat.activity.community.CommunityGroupFragment;

class IntroHintDismissListener implements TutorialUtil.CommonTutorial.Tutorial.OnDismissListener {
    final GroupListActivity activity;

    IntroHintDismissListener(GroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        TutorialUtil.setIsShown("INTRO_HINT_CHAIN_SHOWN");
        // Index 1 is the CommunityGroupFragment that loadTabs adds second.
        CommunityGroupFragment communityFragment = (CommunityGroupFragment) this.activity.pagerAdapter.getFragment(1);
        if ((communityFragment != null) && (this.activity.currentPosition == 1)) {
            communityFragment.onIntroHintChainFinished();
        }
        this.activity.chainTutorialShowing = false;
    }
}
