package com.jalrarix.HouseMls;

public final class R {

	public static final class styleable {
		public static final int[] CYTextView = { 0x7f010006, 0x7f010008, 0x7f01002d,
				0x7f01002e, 0x7f01002f };
		public static final int CYTextView_textwidth_jjr = 0;
		public static final int CYTextView_typeface_jjr = 1;
		public static final int CYTextView_textSize = 2;
		public static final int CYTextView_textColor = 3;
		public static final int CYTextView_lineSpacingExtra = 4;

		public static final int[] CircleImageView = { 0x7f010037, 0x7f010038 };
		public static final int CircleImageView_border_width = 0;
		public static final int CircleImageView_border_color = 1;
		
		public static final int[] CirclePageIndicator = {
			android.R.attr.orientation,
			android.R.attr.background,
	        0x7f010001,
	        0x7f010002,
	        0x7f010004,
	        0x7f010039,
	        0x7f01003a,
	        0x7f01003b,
	        0x7f01003c,
	        };
		public static final int CirclePageIndicator_android_orientation = 0;
		public static final int CirclePageIndicator_android_background = 1;
		public static final int CirclePageIndicator_centered = 2;
		public static final int CirclePageIndicator_radius = 3;
		public static final int CirclePageIndicator_strokeWidth = 4;
		public static final int CirclePageIndicator_fillColor = 5;
		public static final int CirclePageIndicator_pageColor = 6;
		public static final int CirclePageIndicator_snap = 7;
		public static final int CirclePageIndicator_strokeColor = 8;
		
		public static final int[] AutoLineFeedLayout = {
			0x7f010027,
			0x7f010028,
			0x7f010029,
			0x7f01002a,
			0x7f01002b,
			0x7f01002c};
		public static final int AutoLineFeedLayout_paddingLeft = 0;
		public static final int AutoLineFeedLayout_paddingRight = 1;
		public static final int AutoLineFeedLayout_paddingTop = 2;
		public static final int AutoLineFeedLayout_paddingBottom = 3;
		public static final int AutoLineFeedLayout_verticalSpacing_jjr = 4;
		public static final int AutoLineFeedLayout_horizontalSpacing_jjr = 5;
		
		public static final int ExpandableTextView_maxCollapsedLines = 0;
		public static final int ExpandableTextView_animDuration = 1;
		public static final int ExpandableTextView_animAlphaStart = 2;
		public static final int ExpandableTextView_expandDrawable = 3;
		public static final int ExpandableTextView_collapseDrawable = 4;
		
		public static final int ExpandableTextViewField_detail_field_label = 0;
		public static final int ExpandableTextViewField_detail_field_short_num = 1;
		public static final int ExpandableTextViewField_detail_field_expand_style = 2;
		
		public static final int MultiScreenTab_text_color_nor = 0;
		public static final int MultiScreenTab_text_color_sel = 1;
		public static final int MultiScreenTab_text_size = 2;
		public static final int MultiScreenTab_bg_nor = 3;
		public static final int MultiScreenTab_bg_sel = 4;
		public static final int MultiScreenTab_item_padding = 5;
		public static final int MultiScreenTab_item_margin = 6;
		
		public static final int[] AlbumView = {
			0x7f010017, 
			0x7f010018,
			0x7f010019, 
			0x7f01001a,
			0x7f01001b,
			0x7f01001c,
			0x7f01001d,
			0x7f01001e,
			0x7f01001f, 
			0x7f010020, 
			0x7f010021,
			0x7f010022 };
		public static final int AlbumView_galleryWidth = 0;
		public static final int AlbumView_galleryHeight = 1;
		public static final int AlbumView_galleryPosition = 2;
		public static final int AlbumView_gallerySpacing = 3;
		public static final int AlbumView_galleryPaddingLeft = 4;
		public static final int AlbumView_galleryPaddingTop = 5;
		public static final int AlbumView_galleryPaddingRight = 6;
		public static final int AlbumView_galleryPaddingBottom = 7;
		public static final int AlbumView_pageMargin = 8;
		public static final int AlbumView_pageMarginDrawable = 9;
		public static final int AlbumView_pageMarginColor = 10;
		public static final int AlbumView_useGallery = 11;
		
		public static final int TopGroupButton_text_color_item = 0;
		public static final int TopGroupButton_tab_text_color = 1;
		public static final int TopGroupButton_tab_text_color_selected = 2;
		public static final int TopGroupButton_text_size_item = 3;
		public static final int TopGroupButton_background = 4;
		public static final int TopGroupButton_tab_background = 5;
		public static final int TopGroupButton_divider_width = 6;
		public static final int TopGroupButton_tab_width = 7;
		public static final int TopGroupButton_divider_color = 8;
		public static final int TopGroupButton_tab_padding = 9;
		public static final int TopGroupButton_center_in_parent = 10;
		
		public static final int[] AsyncImageView = {
				0x7f010023,
				0x7f010024,
				0x7f010025,
				0x7f010026};
		public static final int AsyncImageView_RCMinShortSideSize = 0;// 图片最小宽高时的大小
		public static final int AsyncImageView_RCCornerRadius = 1;// 圆角半径大小
		public static final int AsyncImageView_RCShape = 2;// 圆角，圆形
		public static final int AsyncImageView_RCDefDrawable = 3;// 默认显示图片
		
		public static final int ScrollViewPager_is_scrool = 0;//滑动.
		
		public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;// indicator的颜色
		public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;// 下划线的颜色
		public static final int PagerSlidingTabStrip_pstsDividerColor = 2;
		public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;// indicator的高度
		public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 4;// 下划线的高度
		public static final int PagerSlidingTabStrip_pstsDividerPadding = 5;
		public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 6;
		public static final int PagerSlidingTabStrip_pstsScrollOffset = 7;
		public static final int PagerSlidingTabStrip_pstsTabBackground = 8;
		public static final int PagerSlidingTabStrip_pstsShouldExpand = 9;
		public static final int PagerSlidingTabStrip_pstsTextAllCaps = 10;
		public static final int PagerSlidingTabStrip_selectedTabTextColor = 11;
		public static final int PagerSlidingTabStrip_tabTextSize = 12;
		public static final int PagerSlidingTabStrip_roundRectPadding = 13;
		public static final int PagerSlidingTabStrip_roundRectRadius = 14;
		public static final int PagerSlidingTabStrip_tabTextColor = 15;
		
		public static final int SmoothButton_transitionDrawable = 0;// 过渡图片
		public static final int SmoothButton_transitionDrawableLength = 1;// 过渡图片宽度
		public static final int SmoothButton_transitionTextColorUp = 2;// 弹起时字色
		public static final int SmoothButton_transitionTextColorDown = 3;// 下压时字色
		
		public static final int PlayerNewLoading_playerloadingSize = 0;// 播放loading的大小
		
		public static final int SideBar_s_background = 0;// 背景
		public static final int SideBar_word_size = 1;// 文字大小
		public static final int SideBar_word_color = 2;// 文字色
		public static final int SideBar_word_color_sel = 3;// 选中文字色
		
		public static final int Panel_animationDuration = 0;
		public static final int Panel_position = 1;
		public static final int Panel_handle = 2;
		public static final int Panel_content = 3;
		public static final int Panel_linearFlying = 4;
		public static final int Panel_weight = 5;
		public static final int Panel_openedHandle = 6;
		public static final int Panel_closedHandle = 7;
		
		public static final int RangeBar_tickCount = 0;
		public static final int RangeBar_tickHeight = 1;
		public static final int RangeBar_barWeight = 2;
		public static final int RangeBar_barColor = 3;
		public static final int RangeBar_connectingLineWeight = 4;
		public static final int RangeBar_connectingLineColor = 5;
		public static final int RangeBar_thumbRadius = 6;
		public static final int RangeBar_thumbImageNormal = 7;
		public static final int RangeBar_thumbImagePressed = 8;
		public static final int RangeBar_thumbColorNormal = 9;
		public static final int RangeBar_thumbColorPressed = 10;
		
		public static final int XRefreshView_isHeightMatchParent=0;
		public static final int XRefreshView_isWidthMatchParent=1;
		public static final int XRefreshView_autoRefresh=2;
		public static final int XRefreshView_autoLoadMore=3;

		public static final int PagerIndicatorButtonGroup_Def_check_index = 0x0;
		public static final int PagerIndicatorButtonGroup_Check_text_color = 0x1;
		public static final int PagerIndicatorButtonGroup_Normal_text_color = 0x2;
		public static final int PagerIndicatorButtonGroup_Button_bg = 0x3;
		public static final int PagerIndicatorButtonGroup_text_Size = 0x4;
		public static final int PagerIndicatorButtonGroup_img_orientation = 0x5;
		public static final int PagerIndicatorButtonGroup_margin_top = 0x6;
		public static final int PagerIndicatorButtonGroup_margin_bottom = 0x7;
		public static final int PagerIndicatorButtonGroup_margin_left = 0x8;
		public static final int PagerIndicatorButtonGroup_margin_right = 0x9;
		
		public static final int InputView_RCStyle = 0x0;
		
		public static final int SlidingMenu_mode = 0;
		public static final int SlidingMenu_viewAbove = 1;
		public static final int SlidingMenu_viewBehind = 2;
		public static final int SlidingMenu_behindOffset = 3;
		public static final int SlidingMenu_behindWidth = 4;
		public static final int SlidingMenu_behindScrollScale = 5;
		public static final int SlidingMenu_touchModeAbove = 6;
		public static final int SlidingMenu_touchModeBehind = 7;
		public static final int SlidingMenu_shadowDrawable = 8;
		public static final int SlidingMenu_shadowWidth = 9;
		public static final int SlidingMenu_fadeEnabled = 10;
		public static final int SlidingMenu_fadeDegree = 11;
		public static final int SlidingMenu_selectorEnabled = 12;
		public static final int SlidingMenu_selectorDrawable = 13;
		
		public static final int DragSortListView_collapsed_height = 0;
		public static final int DragSortListView_drag_scroll_start = 1;
		public static final int DragSortListView_max_drag_scroll_speed = 2;
		public static final int DragSortListView_float_background_color = 3;
		public static final int DragSortListView_remove_mode = 4;
		public static final int DragSortListView_track_drag_sort = 5;
		public static final int DragSortListView_float_alpha = 6;
		public static final int DragSortListView_slide_shuffle_speed = 7;
		public static final int DragSortListView_remove_animation_duration = 8;
		public static final int DragSortListView_drop_animation_duration = 9;
		public static final int DragSortListView_drag_enabled = 10;
		public static final int DragSortListView_sort_enabled = 11;
		public static final int DragSortListView_remove_enabled = 12;
		public static final int DragSortListView_drag_start_mode = 13;
		public static final int DragSortListView_drag_handle_id = 14;
		public static final int DragSortListView_fling_handle_id = 15;
		public static final int DragSortListView_click_remove_id = 16;
		public static final int DragSortListView_use_default_controller = 17;
		
		public static final int IconRoundCornerProgress_rcIconSrc = 0;
		public static final int IconRoundCornerProgress_rcIconSize = 1;
		public static final int IconRoundCornerProgress_rcIconWidth = 2;
		public static final int IconRoundCornerProgress_rcIconHeight = 3;
		public static final int IconRoundCornerProgress_rcIconPadding = 4;
		public static final int IconRoundCornerProgress_rcIconPaddingLeft = 5;
		public static final int IconRoundCornerProgress_rcIconPaddingRight = 6;
		public static final int IconRoundCornerProgress_rcIconPaddingTop = 7;
		public static final int IconRoundCornerProgress_rcIconPaddingBottom = 8;
		public static final int IconRoundCornerProgress_rcIconBackgroundColor = 9;
		
		public static final int TextRoundCornerProgress_rcTextProgressColor = 0;
		public static final int TextRoundCornerProgress_rcTextProgressSize = 1;
		public static final int TextRoundCornerProgress_rcTextProgressMargin = 2;
		public static final int TextRoundCornerProgress_rcTextProgress = 3;
		
		public static final int RoundCornerProgress_rcReverse = 0;
		public static final int RoundCornerProgress_rcProgress = 1;
		public static final int RoundCornerProgress_rcMax = 2;
		public static final int RoundCornerProgress_rcSecondaryProgress = 3;
		public static final int RoundCornerProgress_rcBackgroundPadding = 4;
		public static final int RoundCornerProgress_rcRadius = 5;
		public static final int RoundCornerProgress_rcProgressColor = 6;
		public static final int RoundCornerProgress_rcSecondaryProgressColor = 7;
		public static final int RoundCornerProgress_rcBackgroundColor = 8;
		
		public static final int RCCircleFlowIndicator_RCActiveColor = 0;
		public static final int RCCircleFlowIndicator_RCInactiveColor = 1;
		public static final int RCCircleFlowIndicator_RCRadius = 2;
		public static final int RCCircleFlowIndicator_RCSpacing = 3;
		public static final int RCCircleFlowIndicator_RCCentered = 4;
		public static final int RCCircleFlowIndicator_RCFadeOut = 5;
		public static final int RCCircleFlowIndicator_RCInactiveType = 6;
		public static final int RCCircleFlowIndicator_RCActiveType = 7;
		public static final int RCCircleFlowIndicator_RCSnap = 8;
		
		public static final int RCViewFlow_RCSideBuffer = 0;
		
		public static final int [] ActionSheets = {
			0x7f010016
			};
		public static final int ActionSheets_actionSheetStyle = 0;
		
		public static final int [] ActionSheet = {
			0x7f01000a,
			0x7f01000b,
			0x7f01000c,
			0x7f01000d,
			0x7f01000e,
			0x7f01000f,
			0x7f010010,
			0x7f010011,
			0x7f010012,
			0x7f010013,
			0x7f010014,
			0x7f010015,
			};
		public static final int ActionSheet_actionSheetBackground = 0;
		public static final int ActionSheet_cancelButtonBackground = 1;
		public static final int ActionSheet_otherButtonTopBackground = 2;
		public static final int ActionSheet_otherButtonMiddleBackground = 3;
		public static final int ActionSheet_otherButtonBottomBackground = 4;
		public static final int ActionSheet_otherButtonSingleBackground = 5;
		public static final int ActionSheet_cancelButtonTextColor = 6;
		public static final int ActionSheet_otherButtonTextColor = 7;
		public static final int ActionSheet_actionSheetPadding = 8;
		public static final int ActionSheet_otherButtonSpacing = 9;
		public static final int ActionSheet_cancelButtonMarginTop = 10;
		public static final int ActionSheet_actionSheetTextSize = 11;
		
		public static final int [] CircleFlowIndicator = {
			0x7f010001,
			0x7f010002,
			0x7f010030,
			0x7f010031,
			0x7f010032,
			0x7f010033,
			0x7f010034,
			0x7f010035,
			0x7f010036,
			};
		public static final int CircleFlowIndicator_centered = 0;
		public static final int CircleFlowIndicator_radius = 1;
		public static final int CircleFlowIndicator_activeColor = 2;
		public static final int CircleFlowIndicator_inactiveColor = 3;
		public static final int CircleFlowIndicator_fadeOut = 4;
		public static final int CircleFlowIndicator_inactiveType = 5;
		public static final int CircleFlowIndicator_activeType = 6;
		public static final int CircleFlowIndicator_circleSeparation = 7;
		public static final int CircleFlowIndicator_activeRadius = 8;
		
		public static final int FlowTabBarView_tab_selected_background = 0;
		public static final int FlowTabBarView_tab_color = 1;
		public static final int FlowTabBarView_tab_selected_color = 2;
		public static final int FlowTabBarView_tab_textsize = 3;
		public static final int FlowTabBarView_tab_text = 4;
		
		public static final int HeadNavigateView_bg_drawable = 0;
		public static final int HeadNavigateView_btn_leftText = 1;
		public static final int HeadNavigateView_btn_rightText = 2;
		public static final int HeadNavigateView_tv_title = 3;
		public static final int HeadNavigateView_left_drawable = 4;
		public static final int HeadNavigateView_right_drawable = 5;
		public static final int HeadNavigateView_btn_color = 6;
		public static final int HeadNavigateView_btn_textsize = 7;
		public static final int HeadNavigateView_title_color = 8;
		public static final int HeadNavigateView_title_textsize = 9;
		
		public static final int TextViewPlus_left_height = 0;
		public static final int TextViewPlus_left_width = 0x1;
		public static final int TextViewPlus_right_height = 0x2;
		public static final int TextViewPlus_right_width = 0x3;
		public static final int TextViewPlus_top_height = 0x4;
		public static final int TextViewPlus_top_width = 0x5;
		public static final int TextViewPlus_bottom_height = 0x6;
		public static final int TextViewPlus_bottom_width = 0x7;
		
		public static final int PullToRefresh_adapterViewBackground = 0;
		public static final int PullToRefresh_headerBackground = 1;
		public static final int PullToRefresh_headerTextColor = 0x2;
		public static final int PullToRefresh_pullmode = 0x3;
		public static final int PullToRefresh_headerView = 0x4;
		public static final int PullToRefresh_footerView = 0x5;
		public static final int PullToRefresh_headerAni = 0x6;
		
		public static final int ViewFlow_sidebuffer = 0;
		
		public static final int MoreTextView_mtv_text=0x0;
		public static final int MoreTextView_mtv_textSize=0x1;
		public static final int MoreTextView_mtv_textColor=0x2;
		public static final int MoreTextView_mtv_maxLine=0x3;
		
		public static final int CodeTextView_debug = 0x0;
		public static final int CodeTextView_text = 0x1;
		public static final int CodeTextView_normalTextSize = 0x2;
		public static final int CodeTextView_normalTextColor = 0x3;
		public static final int CodeTextView_codeText = 0x4;
		public static final int CodeTextView_codeTextColor = 0x5;
		public static final int CodeTextView_codeTextBackground = 0x6;
		public static final int CodeTextView_codePadding =	 0x7;
		public static final int CodeTextView_lineSpace =	 0x8;
		
		public static final int LinePageIndicator_android_background = 0;
		public static final int LinePageIndicator_centered = 1;
		public static final int LinePageIndicator_selectedColor = 2;
		public static final int LinePageIndicator_strokeWidth = 3;
		public static final int LinePageIndicator_unselectedColor = 4;
		public static final int LinePageIndicator_lineWidth = 5;
		public static final int LinePageIndicator_gapWidth = 6;
		
		public static final int SwipeBackLayout_edge_size = 0;
		public static final int SwipeBackLayout_edge_flag = 0x1;
		public static final int SwipeBackLayout_shadow_left = 0x2;
		public static final int SwipeBackLayout_shadow_right = 0x3;
		public static final int SwipeBackLayout_shadow_bottom = 0x4;
		
		public static final int UnderlinePageIndicator_android_background = 0;
		public static final int UnderlinePageIndicator_selectedColor = 1;
		public static final int UnderlinePageIndicator_fades = 2;
		public static final int UnderlinePageIndicator_fadeDelay = 3;
		public static final int UnderlinePageIndicator_fadeLength = 4;
		
		public static final int TitlePageIndicator_android_textSize = 0;
		public static final int TitlePageIndicator_android_textColor = 1;
		public static final int TitlePageIndicator_android_background = 2;
		public static final int TitlePageIndicator_selectedColor = 3;
		public static final int TitlePageIndicator_clipPadding = 4;
		public static final int TitlePageIndicator_footerColor = 5;
		public static final int TitlePageIndicator_footerLineHeight = 6;
		public static final int TitlePageIndicator_footerIndicatorStyle = 7;
		public static final int TitlePageIndicator_footerIndicatorHeight = 8;
		public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 9;
		public static final int TitlePageIndicator_footerPadding = 10;
		public static final int TitlePageIndicator_linePosition = 11;
		public static final int TitlePageIndicator_selectedBold = 12;
		public static final int TitlePageIndicator_titlePadding = 13;
		public static final int TitlePageIndicator_topPadding = 14;
		
		public static final int no_data_view_txt_no_data = 0x00000000;
		public static final int no_data_view_nodataImage = 0x00000001;
		
		public static final int pushview_translateType = 0;
		public static final int pushview_hideheigh = 1;
		public static final int pushview_nodata = 2;  
		public static final int pushview_pushButtonisShow = 3;  
		public static final int pushview_background_color = 4;
		public static final int pushview_background_drawable = 5;
		
		public static final int expand_txt_view_back_color = 0x00000000;
		
		public static final int NoSpaceTextView_textwidth = 0;
		public static final int NoSpaceTextView_typeface = 1;
		public static final int NoSpaceTextView_linespacingextra = 2;
		public static final int NoSpaceTextView_textcolor = 3;
		public static final int NoSpaceTextView_textsize = 4;
		
		public static final int PullGridView_colNums = 0;
		public static final int PullGridView_horizontalSpacing = 1;
		public static final int PullGridView_verticalSpacing = 2;
		public static final int PullGridView_stretchMode = 3;
		
		public static final int Switch_onImage = 0;
		public static final int Switch_offImage = 1;
		public static final int Switch_drawText = 2;
		public static final int Switch_onText = 3;
		public static final int Switch_offText = 4;
		
		public static final int topbar_backBtnVisable = 0;
		public static final int topbar_showMoreBtnVisable = 1;
		public static final int topbar_affiliationBtnVisable = 2;
		public static final int topbar_tv_titleVisable = 3;
		public static final int topbar_rightTxtVisable = 4;
		public static final int topbar_rightTxtValue = 5;
		public static final int topbar_tv_titleValue = 6;
		public static final int topbar_backBtnbackground = 7;
		public static final int topbar_showMoreBtnbackground = 8;
		public static final int topbar_affiliationBtnbackground = 9;
		
		public static final int CropImageView_guidelines = 0;
		public static final int CropImageView_fixAspectRatio =1;
		public static final int CropImageView_aspectRatioX =2;
		public static final int CropImageView_aspectRatioY =3;
		public static final int CropImageView_imageResource =4;
		
		public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
		public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
		public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
		public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
		public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
		public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
	}
}
