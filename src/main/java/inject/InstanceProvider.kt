package inject

import javax.inject.Provider

/**
 * A provider of one dependency of the application component.
 */
interface InstanceProvider : Provider<Any>
