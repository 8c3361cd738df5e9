/*
 * Commands the intro guide screen acts on: choose a join type or a login account type.
 */
package com.skt.sh.ui.viewmodel

sealed class IntroGuideCommand : Command() {
    object SelectJoinType : IntroGuideCommand()
    object LoginTidMember : IntroGuideCommand()
    object LoginSmartHomeMember : IntroGuideCommand()
}
