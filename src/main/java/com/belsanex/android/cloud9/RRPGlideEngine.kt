package com.belsanex.android.cloud9

import com.zhihu.matisse.engine.ImageEngine

/**
 * The image engine handed to the album picker. The picker here hands on to the system's picker,
 * which draws its own thumbnails, so the engine (an interface with no members) has nothing to load.
 */
class RRPGlideEngine : ImageEngine
