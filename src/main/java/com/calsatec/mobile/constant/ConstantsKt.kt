package com.calsatec.mobile.constant
