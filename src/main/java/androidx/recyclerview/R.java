package androidx.recyclerview;

public final class R
{

	private R()
	{
	}

	public static final class attr
	{

		public static final int fastScrollEnabled;
		public static final int fastScrollHorizontalThumbDrawable;
		public static final int fastScrollHorizontalTrackDrawable;
		public static final int fastScrollVerticalThumbDrawable;
		public static final int fastScrollVerticalTrackDrawable;
		public static final int layoutManager;
		public static final int recyclerViewStyle;
		public static final int reverseLayout;
		public static final int spanCount;
		public static final int stackFromEnd;

		static
		{
			fastScrollEnabled = 0x7f040086;
			fastScrollHorizontalThumbDrawable = 0x7f040087;
			fastScrollHorizontalTrackDrawable = 0x7f040088;
			fastScrollVerticalThumbDrawable = 0x7f040089;
			fastScrollVerticalTrackDrawable = 0x7f04008a;
			layoutManager = 0x7f0400ac;
			recyclerViewStyle = 0x7f0400dd;
			reverseLayout = 0x7f0400de;
			spanCount = 0x7f0400ec;
			stackFromEnd = 0x7f0400f2;
		}

		private attr()
		{
		}
	}

	public static final class dimen
	{

		public static final int fastscroll_default_thickness;
		public static final int fastscroll_margin;
		public static final int fastscroll_minimum_range;
		public static final int item_touch_helper_max_drag_scroll_per_frame;
		public static final int item_touch_helper_swipe_escape_max_velocity;
		public static final int item_touch_helper_swipe_escape_velocity;

		static
		{
			fastscroll_default_thickness = 0x7f070065;
			fastscroll_margin = 0x7f070066;
			fastscroll_minimum_range = 0x7f070067;
			item_touch_helper_max_drag_scroll_per_frame = 0x7f07006f;
			item_touch_helper_swipe_escape_max_velocity = 0x7f070070;
			item_touch_helper_swipe_escape_velocity = 0x7f070071;
		}

		private dimen()
		{
		}
	}

	public static final class id
	{

		public static final int item_touch_helper_previous_elevation;

		static
		{
			item_touch_helper_previous_elevation = 0x7f090083;
		}

		private id()
		{
		}
	}

	public static final class styleable
	{

		public static final int RecyclerView_android_clipToPadding = 1;
		public static final int RecyclerView_android_descendantFocusability = 2;
		public static final int RecyclerView_android_orientation = 0;
		public static final int RecyclerView_fastScrollEnabled = 3;
		public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
		public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
		public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
		public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
		public static final int RecyclerView_layoutManager = 8;
		public static final int RecyclerView_reverseLayout = 9;
		public static final int RecyclerView_spanCount = 10;
		public static final int RecyclerView_stackFromEnd = 11;
		public static final int RecyclerView[];

		static 
		{
			int ai[] = new int[12];
			ai[0] = 0x10100c4;
			ai[1] = 0x10100eb;
			ai[2] = 0x10100f1;
			ai[3] = 0x7f040086;
			ai[4] = 0x7f040087;
			ai[5] = 0x7f040088;
			ai[6] = 0x7f040089;
			ai[7] = 0x7f04008a;
			ai[8] = 0x7f0400ac;
			ai[9] = 0x7f0400de;
			ai[10] = 0x7f0400ec;
			ai[11] = 0x7f0400f2;
			RecyclerView = ai;
		}

		private styleable()
		{
		}
	}

}
