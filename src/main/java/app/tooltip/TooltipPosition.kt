package app.tooltip

/** The side of its anchor a tooltip is shown on (PopupConfig.alignment). */
enum class TooltipPosition { TOP, BOTTOM, START, END }
