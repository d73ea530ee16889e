package contrast

/** A view that shows its text as a tooltip when a large font scale can't enlarge it. */
interface ZoomTooltipSupport
