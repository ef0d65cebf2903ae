package app.binding

/** The chip of one hash tag (item_chip_for_hash_tag): [ChipBinding]. */
typealias ItemChipForHashTagBinding = ChipBinding
